/*
 * Callback for a string result; failures come through the inherited ApiCallback method.
 */
package app.view;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface ApplyAgentView extends ApiCallback {
    void applyAgentResult(ObjModeBean<String> objModeBean);
}
