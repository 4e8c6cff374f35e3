/* Stand-in for the Baidu map SDK (not served here): a camera change. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
