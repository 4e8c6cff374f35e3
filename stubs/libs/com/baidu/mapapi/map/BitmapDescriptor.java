/* Stand-in for the Baidu map SDK (not served here): a marker image, by resource id. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
