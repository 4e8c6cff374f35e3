/* Stand-in for the Baidu search SDK (not served here): an indoor POI result (the stand-in makes none). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
