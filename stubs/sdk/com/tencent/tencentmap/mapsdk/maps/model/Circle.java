// Stand-in for the Tencent vector map SDK (com.tencent.tencentmap.mapsdk.maps.model, not served): a circle on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Circle {
}
