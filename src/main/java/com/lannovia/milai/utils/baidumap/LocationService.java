/*
 * Wraps one Baidu LocationClient: callers register a listener, set options (such as those from
 * getDefaultLocationClientOption), then start and later stop it.
 */
package com.lannovia.milai.utils.baidumap;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装：一个 LocationClient，默认要地址（省、市、区），坐标为 bd09ll。
 */
public class LocationService {

    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 默认的定位参数
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        // bd09ll gives latitude and longitude in Baidu's own coordinate system, the one Baidu map
        // layers use.
        option.setCoorType("bd09ll");
        // Address fields in the result are filled only when this is set.
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
