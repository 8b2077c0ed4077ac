/*
 * Single String-result hook; errors come through the inherited requestFailureWithCode.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface FeedbackCallback extends ApiCallback {
    void feedbackResult(ObjModeBean<String> objModeBean);
}
