package app.login.view;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.UserInfoBean;

import app.net.ApiCallback;

/**
 * 登录View
 */
public interface LoginView extends ApiCallback {
    // 获取短信验证码回调
    void getAuthCodeResult(ObjModeBean<String> responseBean);

    // 登录结果回调
    void loginResult(ObjModeBean<UserInfoBean> responseBean);
}
