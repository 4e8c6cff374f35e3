/*
 * Searches points of interest by keyword inside the city stored in Constant.ADDRESS_CITY, using
 * the Baidu PoiSearch service, and returns the tapped result to the caller. A tap on the search
 * icon calls cityPoiSearch. The reply arrives asynchronously in onGetPoiResult, which replaces the
 * shared list shown by the adapter. Tapping a row puts cityName, latitude, longitude and address
 * into a RESULT_OK Intent, which PositioningActivity reads in onActivityResult. The PoiSearch
 * instance is created in initView and released in onDestroy.
 */
package com.lannovia.milai.ui.area;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lannovia.milai.R;
import com.lannovia.milai.app.Constant;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseActivity {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recycler_address)
    XRecyclerView recyclerAddress;

    private LocationAdapter locationAdapter;
    /**
     * Shared with the adapter and only cleared and refilled in place, so notifyDataSetChanged sees
     * each new result.
     */
    private List<PoiInfo> poiInfoList;
    private PoiSearch poiSearch;
    /**
     * A single option object is reused; every search overwrites its city and keyword before
     * sending.
     */
    private PoiCitySearchOption poiCitySearchOption;
    private OnGetPoiSearchResultListener poiListener;

    @Override
    public int initLayout() {
        return R.layout.activity_location_search;
    }

    @Override
    public void initView() {
        recyclerAddress.setLayoutManager(new LinearLayoutManager(this));
        poiInfoList = new ArrayList<>();
        locationAdapter = new LocationAdapter(poiInfoList);
        recyclerAddress.setAdapter(locationAdapter);
        locationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<PoiInfo>() {
            @Override
            public void onItemClick(View view, int position, PoiInfo model) {
                Intent intent = new Intent();
                // These extra keys must match the names PositioningActivity.onActivityResult reads
                // back.
                intent.putExtra("cityName", model.getCity());
                intent.putExtra("latitude", model.getLocation().latitude);
                intent.putExtra("longitude", model.getLocation().longitude);
                intent.putExtra("address", model.getAddress());
                setResult(RESULT_OK, intent);
                // Leaving through onBackPressed finishes this screen, so the result just set is
                // delivered to the caller.
                onBackPressed();
            }
        });

        poiSearch = PoiSearch.newInstance();
        poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // When the reply has no POI list, the old rows are still cleared, so results from
                // an earlier keyword never remain under a new one.
                if (poiResult.getAllPoi() != null) {
                    poiInfoList.clear();
                    poiInfoList.addAll(poiResult.getAllPoi());
                    locationAdapter.notifyDataSetChanged();
                } else {
                    poiInfoList.clear();
                    locationAdapter.notifyDataSetChanged();
                }
            }

            // The interface requires these callbacks, but only searchInCity is issued here, so
            // they are left empty.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        poiCitySearchOption = new PoiCitySearchOption();
    }

    @Override
    public void initPresenter() {

    }

    private void cityPoiSearch(String keyword) {
        // The city is read at each search rather than once, so a city changed after this screen
        // opened is still used.
        poiCitySearchOption.city(Constant.ADDRESS_CITY);
        poiCitySearchOption.keyword(keyword);
        poiSearch.searchInCity(poiCitySearchOption);
    }

    @OnClick({R.id.backImg, R.id.image_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                onBackPressed();
                break;
            case R.id.image_search:
                // Trimming means input of only spaces, e.g. "  ", becomes empty and no search is
                // sent.
                String keyword = editSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                cityPoiSearch(keyword);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search instance created in initView; no more results can arrive after this.
        poiSearch.destroy();
    }
}
