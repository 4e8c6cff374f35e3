/* Stand-in for the Baidu search SDK (not served here): the address of a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private LatLng location;
    private String address;
    private int cityCode;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }

    void set(LatLng location, String address, int cityCode) {
        this.location = location;
        this.address = address;
        this.cityCode = cityCode;
    }
}
