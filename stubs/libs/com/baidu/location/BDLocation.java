/*
 * Stand-in for the Baidu location SDK (not served here): one location fix. A failed fix has no
 * address parts (null) and 0 for latitude and longitude.
 */
package com.baidu.location;

public class BDLocation {

    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String locationDescribe;
    private double latitude;
    private double longitude;

    BDLocation() {
    }

    BDLocation(String province, String city, String cityCode, String district, String street,
               String locationDescribe, double latitude, double longitude) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.locationDescribe = locationDescribe;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
