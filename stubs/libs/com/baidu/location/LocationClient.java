/*
 * Stand-in for the Baidu location SDK (not served here): no device is asked. After start() or
 * restart() one fix is posted on the main looper to every registered listener (nothing once
 * stop() has run). The fix is read at that moment from system properties:
 * baidu.location.province (default 广东省), .city (广州市), .district (天河区), .street (天河路),
 * .latitude (23.1385), .longitude (113.3300); baidu.location.fail=true gives a failed fix.
 * The city code and the "在…附近" description come from the places file (StandInPlaces).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        postFix();
    }

    public void restart() {
        started = true;
        postFix();
    }

    public void stop() {
        started = false;
    }

    private void postFix() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readFix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation readFix() {
        if (Boolean.parseBoolean(System.getProperty("baidu.location.fail", "false"))) {
            return new BDLocation();
        }
        String city = System.getProperty("baidu.location.city", "广州市");
        double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "23.1385"));
        double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "113.3300"));
        StandInPlaces.Place nearest = StandInPlaces.nearest(latitude, longitude);
        return new BDLocation(
                System.getProperty("baidu.location.province", "广东省"),
                city,
                StandInPlaces.cityCode(city),
                System.getProperty("baidu.location.district", "天河区"),
                System.getProperty("baidu.location.street", "天河路"),
                nearest == null ? "" : "在" + nearest.name + "附近",
                latitude, longitude);
    }
}
