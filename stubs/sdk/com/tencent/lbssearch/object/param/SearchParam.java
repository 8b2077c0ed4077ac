// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch.object.param, not served): keyword search
// parameters; the stand-in TencentSearch finds nothing, so the values are accepted and not kept.
package com.tencent.lbssearch.object.param;

public class SearchParam {

    public SearchParam keyword(String keyword) {
        return this;
    }

    public SearchParam boundary(Region region) {
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        return this;
    }

    public SearchParam pageIndex(int pageIndex) {
        return this;
    }

    public static class Region {

        public Region(String cityName) {
        }

        public Region autoExtend(boolean autoExtend) {
            return this;
        }
    }
}
