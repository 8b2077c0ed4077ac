/*
 * Connects a LoginView to LoginModel. Request methods forward their maps to the model, and the
 * model's callbacks return here, where each reaches the view only while
 * AppUtils.isActivityAlive(view) holds. The constructor attaches the view before building the
 * model, and detachView clears the view before cancelling both pending calls.
 */
package app.login.presenter;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.UserInfoBean;

import app.login.model.LoginModel;
import app.login.view.LoginView;
import app.mvp.base.Presenter;
import app.util.AppUtils;

import java.util.Map;

/**
 * 登录Presenter
 */
public class LoginPresenter implements Presenter<LoginView> {
    public LoginView view;
    public LoginModel model;

    public LoginPresenter(LoginView loginView) {
        this.attachView(loginView);
        this.model = new LoginModel(this);
    }

    @Override
    public void attachView(LoginView loginView) {
        this.view = loginView;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancelRequests();
    }

    // 请求验证码
    public void requestAuthCode(Map<String, String> requestMap) {
        model.requestAuthCode(requestMap);
    }

    // 验证码请求成功时回调
    public void onAuthCodeSuccess(ObjModeBean<String> responseBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getAuthCodeResult(responseBean);
        }
    }

    // 请求登录
    public void requestLogin(Map<String, String> requestMap) {
        model.requestLogin(requestMap);
    }

    // 登录时回调
    public void onLoginSuccess(ObjModeBean<UserInfoBean> responseBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.loginResult(responseBean);
        }
    }

    // 通用回调，失败时回调
    public void onRequestFailure(int code, String msg) {
        // Covers failures of the code request and both login paths, which all share this one view
        // callback.
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }

    // 一键登录
    public void requestSmsLogin(Map<String, String> requestMap) {
        // Has no success method of its own; its result comes back through onLoginSuccess.
        model.requestSmsLogin(requestMap);
    }
}
