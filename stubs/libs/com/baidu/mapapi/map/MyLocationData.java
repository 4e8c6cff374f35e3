/* Stand-in for the Baidu map SDK (not served here): the point of the location layer, which the map that draws nothing ignores. */
package com.baidu.mapapi.map;

public class MyLocationData {

    MyLocationData() {
    }

    public static class Builder {

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
