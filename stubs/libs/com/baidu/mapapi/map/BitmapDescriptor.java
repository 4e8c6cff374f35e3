/* Stand-in for the Baidu map SDK (not served here): a marker image, which the map that draws nothing never shows. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
