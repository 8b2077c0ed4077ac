// Stand-in for the Tencent vector map SDK (com.tencent.tencentmap.mapsdk.maps, not served): a camera move, for a map
// that draws nothing.
package com.tencent.tencentmap.mapsdk.maps;

public class CameraUpdate {
}
