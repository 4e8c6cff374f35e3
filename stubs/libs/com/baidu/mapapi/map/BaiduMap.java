/* Stand-in for the Baidu map SDK (not served here): the map of a MapView that draws nothing, so what it is told goes nowhere. */
package com.baidu.mapapi.map;

public class BaiduMap {

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
