// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch.object.param, not served): reverse
// geocoding parameters; the stand-in TencentSearch finds nothing, so the values are accepted and not kept.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {

    public Geo2AddressParam location(LatLng location) {
        return this;
    }

    public Geo2AddressParam getPoi(boolean getPoi) {
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions options) {
        return this;
    }

    public static class PoiOptions {

        public PoiOptions setPageIndex(int pageIndex) {
            return this;
        }

        public PoiOptions setPageSize(int pageSize) {
            return this;
        }

        public PoiOptions setCategorys(String categories) {
            return this;
        }
    }
}
