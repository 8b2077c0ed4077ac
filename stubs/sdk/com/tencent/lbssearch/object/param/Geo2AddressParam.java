// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch.object.param, not served): reverse
// geocoding parameters; the stand-in TencentSearch reads the location and the page asked for.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {

    public LatLng location;
    public PoiOptions poiOptions = new PoiOptions();

    public Geo2AddressParam location(LatLng location) {
        this.location = location;
        return this;
    }

    /**
     * Ignored, like page size and categories, which the SDK sends.
     */
    public Geo2AddressParam getPoi(boolean getPoi) {
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions options) {
        this.poiOptions = options;
        return this;
    }

    public static class PoiOptions {

        public int pageIndex = 1;

        public PoiOptions setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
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
