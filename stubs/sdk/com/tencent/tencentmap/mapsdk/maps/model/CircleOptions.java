// Stand-in for the Tencent vector map SDK (com.tencent.tencentmap.mapsdk.maps.model, not served): circle options;
// the stand-in map draws nothing, so the options are accepted and not kept.
package com.tencent.tencentmap.mapsdk.maps.model;

public class CircleOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }
}
