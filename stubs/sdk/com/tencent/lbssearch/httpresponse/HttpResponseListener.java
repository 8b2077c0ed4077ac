// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch.httpresponse, not served).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {

    void onSuccess(int status, T result);

    void onFailure(int status, String message, Throwable throwable);
}
