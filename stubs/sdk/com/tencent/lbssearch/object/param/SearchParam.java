// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch.object.param, not served): keyword search
// parameters; the stand-in TencentSearch reads the keyword and the page asked for.
package com.tencent.lbssearch.object.param;

public class SearchParam {

    public String keyword;
    public int pageSize = 10;
    public int pageIndex = 1;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region region) {
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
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
