// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch, not served): a POI search service this
// app cannot reach. Every search answers "nothing found" (an empty result), on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

public class TencentSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, final HttpResponseListener<SearchResultObject> listener) {
        mainHandler.post(() -> listener.onSuccess(0, new SearchResultObject()));
    }

    public void geo2address(Geo2AddressParam param, final HttpResponseListener<Geo2AddressResultObject> listener) {
        mainHandler.post(() -> listener.onSuccess(0, new Geo2AddressResultObject()));
    }
}
