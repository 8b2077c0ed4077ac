// Stand-in for the Tencent vector map SDK (com.tencent.tencentmap.mapsdk.maps.model, not served): a marker on a map
// that draws nothing, so there is no info window to show.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {

    public void showInfoWindow() {
    }
}
