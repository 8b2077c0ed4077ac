// Stand-in for the Tencent vector map SDK (com.tencent.tencentmap.mapsdk.maps, not served): a map that draws nothing;
// markers and circles are returned to the caller but not shown.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class TencentMap {

    public void clear() {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }
}
