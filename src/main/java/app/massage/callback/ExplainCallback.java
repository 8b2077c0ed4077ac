/*
 * Single hook for a String result; failures go through requestFailureWithCode.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface ExplainCallback extends ApiCallback {
    void explainResult(ObjModeBean<String> objModeBean);
}
