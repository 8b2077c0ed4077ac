// Stand-in for the Tencent vector map SDK (com.tencent.tencentmap.mapsdk.maps, not served): the privacy consent the
// App gives at start-up; nothing to do for a map that draws nothing.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {

    public static void setAgreePrivacy(boolean agree) {
    }
}
