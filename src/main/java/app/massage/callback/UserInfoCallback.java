/*
 * Single hook for UserInfoBean, the payload of ApiService.getUserDetails and of both login calls.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.UserInfoBean;

import app.net.ApiCallback;

public interface UserInfoCallback extends ApiCallback {
    void getUserInfoResult(ObjModeBean<UserInfoBean> objModeBean);
}
