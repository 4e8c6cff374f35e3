/*
 * Shows the device position on a Baidu map and checks it against the city the user chose in
 * Constant.ADDRESS_CITY. It shows either an "empty" panel or the address panel. Fixes from
 * LocationClient reach MyLocationListener, which stores the city code and name, sets the panels,
 * and calls setLocationData to move the marker and camera. onResume repeats the city check,
 * because the Province and City screens can change the chosen city while this one is paused. A
 * place picked in LocationSearchActivity comes back through onActivityResult and is drawn only
 * when its city equals the located one.
 */
package com.lannovia.milai.ui.area;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lannovia.milai.R;
import com.lannovia.milai.app.Constant;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.utils.ToastUtil;

public class PositioningActivity extends BaseActivity {

    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.icon_empty)
    ImageView iconEmpty;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_address)
    TextView btnAddress;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.relative_address)
    RelativeLayout relativeAddress;
    @BindView(R.id.mapView)
    MapView mapView;

    // 百度地图部分
    private BaiduMap mBaiduMap;
    // 百度定位部分
    private LocationClient mLocClient;
    private MyLocationListener myListener;
    // 百度地理编码检索部分
    private GeoCoder mSearch = null;

    /**
     * City code of the last good fix, kept as a String; the reverse-geocode check compares against
     * it.
     */
    private String cityCode;
    // 城市名
    private String cityName = "";

    /**
     * Last position passed to setLocationData.
     */
    private LatLng latLng;

    @Override
    public int initLayout() {
        return R.layout.activity_positioning;
    }

    @Override
    public void initView() {
        showTitleView("定位");
        hideTitleLine();
        iconEmpty.setImageResource(R.mipmap.empty_location);
        tvTitle.setText("当前所在位置未在所选城市");
        mBaiduMap = mapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 自定义定位图标
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location_red);
        //定位配置
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
        // The true argument turns on direction display, fed by setNeedDeviceDirect below.
        mBaiduMap.setMyLocationConfiguration(myLocationConfiguration);
        // 定位初始化
        mLocClient = new LocationClient(this);
        myListener = new MyLocationListener();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // bd09ll is Baidu's own latitude/longitude system, the one the map expects, so fixes can
        // be drawn directly.
        option.setCoorType("bd09ll");
        option.setNeedDeviceDirect(true);
        // Address and location description are needed because MyLocationListener reads city, city
        // code, district, street and describe text from each fix.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        mLocClient.setLocOption(option);
        // Fixes arrive asynchronously in MyLocationListener, so the panels and map update only
        // after this returns.
        mLocClient.start();

        initPoi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Refreshed on every resume, since CityActivity may have changed the chosen city.
        btnAddress.setText(Constant.ADDRESS_CITY);

        if (cityName == null) {
            return;
        }

        // A substring test, not equality: a located name "Foo City" still matches a chosen "Foo"
        // and shows the address panel.
        if (!cityName.contains(Constant.ADDRESS_CITY)) {
            empty.setVisibility(View.VISIBLE);
            relativeAddress.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            relativeAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.btn_intent, R.id.btn_address, R.id.btn_search, R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                showLoadingDialog();
                // Requests a fresh fix; the loading dialog is closed at the start of
                // onReceiveLocation.
                mLocClient.restart();
                break;
            case R.id.btn_address:
                startActivity(new Intent(PositioningActivity.this, ProvinceActivity.class));
                break;
            // Both buttons open the same search screen.
            case R.id.btn_intent:
            case R.id.btn_search:
                // onActivityResult checks only the result code, not 2000, so this is the only
                // result it expects.
                startActivityForResult(new Intent(PositioningActivity.this, LocationSearchActivity.class), 2000);
                break;
        }
    }

    private void initPoi() {
        // 创建地理编码检索实例
        mSearch = GeoCoder.newInstance();

        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未能找到结果
                } else {//搜索到位置
                    // A successful forward geocode is chained into a reverse geocode at the same
                    // point, whose answer comes to onGetReverseGeoCodeResult.
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().newVersion(0).location(geoCodeResult.getLocation()));
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未能找到结果
                    return;
                } else {//搜索到位置
                    Log.d("cityCode", reverseGeoCodeResult.getCityCode() + "");
                    // The reverse result's city code is an int, converted to a String to compare
                    // with the fix's code; e.g. 75 matches "75". While cityCode is still null,
                    // every result fails this test.
                    if (!String.valueOf(reverseGeoCodeResult.getCityCode()).equals(cityCode)) {
                        ToastUtil.show("您搜索的地址不在当前城市");
                        return;
                    }
                    // Only addresses inside the located city move the map.
                    setLocationData(reverseGeoCodeResult.getLocation().latitude, reverseGeoCodeResult.getLocation().longitude, reverseGeoCodeResult.getAddress());
                }

            }
        };

        mSearch.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * Receives every fix from mLocClient, both the first one after start and any that follow
     * restart.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Closed before the null check, so the refresh dialog also goes away when a fix fails.
            dismissDialog();
            // A failed fix (no permission, network or GPS) has no city: the last fix stays.
            if (location.getCity() == null) {
                return;
            }
            cityCode = location.getCityCode();
            cityName = location.getCity();
            Log.d("cityCode", cityCode);
            Log.d("cityCode", cityName);
            // The same substring test as in onResume, applied as soon as a new city is known.
            if (!cityName.contains(Constant.ADDRESS_CITY)) {
                empty.setVisibility(View.VISIBLE);
                relativeAddress.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.GONE);
                relativeAddress.setVisibility(View.VISIBLE);
            }

            // 当前定位位置
            setLocationData(location.getLatitude(), location.getLongitude(),
                    location.getDistrict() + location.getStreet() + location.getLocationDescribe());
        }
    }

    /**
     * Shared by the location listener, the reverse-geocode callback and onActivityResult. It sets
     * the address text and the marker, stores the point, then animates the camera to it.
     */
    private void setLocationData(double latitude, double longitude, String address) {
        MyLocationData locData = new MyLocationData
                .Builder()
                .latitude(latitude)
                .longitude(longitude)
                .build();
        tvAddress.setText(address);
        mBaiduMap.setMyLocationData(locData);

        latLng = new LatLng(latitude, longitude);
        // 需要设置缩放比例
        MapStatus.Builder builder = new MapStatus.Builder();
        // The zoom is set again on each call, so every update also resets the zoom level.
        builder.target(latLng).zoom(19.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or leaving the search screen by its back icon, returns no result and changes
        // nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }

        String newCityName = data.getStringExtra("cityName");
        // Missing coordinates read as 0.
        double latitude = data.getDoubleExtra("latitude", 0);
        double longitude = data.getDoubleExtra("longitude", 0);
        String address = data.getStringExtra("address");
        // Exact match, unlike the substring checks: a picked place from another city shows the
        // empty panel and leaves the map where it was.
        if (!newCityName.equals(cityName)) {
            empty.setVisibility(View.VISIBLE);
            relativeAddress.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            relativeAddress.setVisibility(View.VISIBLE);
            setLocationData(latitude, longitude, address);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView lifecycle is forwarded in onResume, onPause and onDestroy.
        mapView.onDestroy();
        // The GeoCoder from initPoi is released here; mLocClient.stop then ends location updates.
        mSearch.destroy();
        // 关闭定位
        mLocClient.stop();
    }

}
