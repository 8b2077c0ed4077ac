// Stand-in for the Tencent vector map SDK (com.tencent.tencentmap.mapsdk.maps.model, not served): a camera position;
// the stand-in map draws nothing, so the values are not kept.
package com.tencent.tencentmap.mapsdk.maps.model;

public class CameraPosition {

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
    }
}
