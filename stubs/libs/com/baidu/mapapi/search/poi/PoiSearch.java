/*
 * Stand-in for the Baidu search SDK (not served here): searches the places file (StandInPlaces)
 * for places in the city ("广州" or "广州市") whose name or address contains the keyword. The
 * result is posted on the main looper.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (StandInPlaces.Place place : StandInPlaces.all()) {
            if (StandInPlaces.inCity(place, option.city)
                    && (place.name.contains(option.keyword) || place.address.contains(option.keyword))) {
                found.add(place.toPoiInfo());
            }
        }
        final PoiResult result = new PoiResult(found.isEmpty() ? null : found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
