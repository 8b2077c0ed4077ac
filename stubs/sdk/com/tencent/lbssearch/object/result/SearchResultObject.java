// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch.object.result, not served): a keyword
// search result; data starts empty ("nothing found").
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SearchResultObject {

    public List<SearchResultData> data = new ArrayList<>();

    public static class SearchResultData {
        public String title;
        public String address;
        public LatLng latLng;
    }
}
