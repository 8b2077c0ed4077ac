/*
 * Hooks for the application result, typed Object like ApiService.applyKdTech, and for
 * getAuthCodeResult's String payload.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface ApplyCallback extends ApiCallback {
    void applyResult(ObjModeBean<Object> objModeBean);
    void getAuthCodeResult(ObjModeBean<String> objModeBean);
}
