/*
 * Stand-in for the Baidu map SDK (not served here): renders nothing, only keeps what it was told.
 * The getters are for tests.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;
    private MapStatus mapStatus;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
    }

    // No animation: the new status applies at once.
    public void animateMapStatus(MapStatusUpdate update) {
        this.mapStatus = update.mapStatus;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
