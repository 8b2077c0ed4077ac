// Stand-in for the Tencent vector map SDK (com.tencent.tencentmap.mapsdk.maps.model, not served): marker options;
// the stand-in map draws nothing, so the chained options are accepted and not kept.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {

    public MarkerOptions(LatLng position) {
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        return this;
    }

    public MarkerOptions infoWindowAnchor(float u, float v) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        return this;
    }

    public MarkerOptions fastLoad(boolean fastLoad) {
        return this;
    }

    public MarkerOptions tag(Object tag) {
        return this;
    }
}
