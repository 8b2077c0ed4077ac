// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch.httpresponse, not served): a place.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {

    public String title;
    public String address;
    public LatLng latLng;
}
