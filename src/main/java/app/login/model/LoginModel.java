package app.login.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.UserInfoBean;

import app.login.presenter.LoginPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import l.l_2;

/**
 * 登录model
 */
public class LoginModel {
    public l.b<ObjModeBean<String>> authCodeCall;
    public l.b<ObjModeBean<UserInfoBean>> loginCall;

    public LoginPresenter presenter;

    public LoginModel(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    // 取消网络请求
    public void cancelRequests (){
        if (authCodeCall != null){
            authCodeCall.cancel();
            authCodeCall = null;
        }
        if (loginCall != null){
            loginCall.cancel();
            loginCall = null;
        }
    }

    // 获取短信验证码
    public void requestAuthCode(Map<String, String> requestMap) {
        authCodeCall = ApiClient.createService(ApiService.class).sendCode(requestMap);
        authCodeCall.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onAuthCodeSuccess(response.a());
                }
            }
        });
    }

    // 验证码登录
    public void requestLogin(Map<String, String> requestMap) {
        loginCall = ApiClient.createService(ApiService.class).mobileLogin(requestMap);
        loginCall.d(new BaseCallback<ObjModeBean<UserInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<UserInfoBean>> response) {
                if (presenter != null) {
                    presenter.onLoginSuccess(response.a());
                }
            }
        });
    }

    // 一键登录
    public void requestSmsLogin(Map<String, String> requestMap) {
        loginCall = ApiClient.createService(ApiService.class).simpleMobileLogin(requestMap);
        loginCall.d(new BaseCallback<ObjModeBean<UserInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<UserInfoBean>> response) {
                if (presenter != null) {
                    presenter.onLoginSuccess(response.a());
                }
            }
        });
    }
}
