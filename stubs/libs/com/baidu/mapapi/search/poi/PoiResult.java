/* Stand-in for the Baidu search SDK (not served here): the places a POI search found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
        if (allPoi == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    /**
     * null when nothing was found.
     */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
