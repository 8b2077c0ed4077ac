/*
 * Hooks for InviteBean, the type ApiService.getMyInviteCode returns, and for the String result of
 * setInviteUrlResult.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.InviteBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface InviteCallback extends ApiCallback {
    void getInviteInfoResult(ObjModeBean<InviteBean> objModeBean);
    void setInviteUrlResult(ObjModeBean<String> objModeBean);
}
