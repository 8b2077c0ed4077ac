/*
 * Takes a string result with a reason string; failures come through ApiCallback.
 */
package app.view;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface SysParamView extends ApiCallback {
    void getSysParamResult(ObjModeBean<String> result, String reason);
}
