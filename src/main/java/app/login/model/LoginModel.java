/*
 * Runs the login-related requests for LoginPresenter: sending an SMS verification code, logging in
 * with that code, and one-tap login. The code request uses authCodeCall, while both login variants
 * store into loginCall and report success through onLoginSuccess with a UserInfoBean wrapper.
 * Every failure goes to onRequestFailure. cancelRequests cancels and clears both fields, and
 * LoginPresenter.detachView calls it after dropping its view.
 */
package app.login.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.UserInfoBean;

import app.login.presenter.LoginPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录model
 */
public class LoginModel {
    public Call<ObjModeBean<String>> authCodeCall;
    /**
     * Shared by requestLogin and requestSmsLogin; starting one while the other is pending leaves
     * only the newer call cancellable.
     */
    public Call<ObjModeBean<UserInfoBean>> loginCall;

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
        // Kept separate from loginCall, so requesting a code does not displace a pending login
        // call.
        authCodeCall = ApiClient.createService(ApiService.class).sendCode(requestMap);
        authCodeCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onAuthCodeSuccess(response.body());
                }
            }
        });
    }

    // 验证码登录
    public void requestLogin(Map<String, String> requestMap) {
        loginCall = ApiClient.createService(ApiService.class).mobileLogin(requestMap);
        loginCall.enqueue(new BaseCallback<ObjModeBean<UserInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<UserInfoBean>> response) {
                if (presenter != null) {
                    // Both login methods end here, so the view receives the same loginResult
                    // whichever endpoint was used.
                    presenter.onLoginSuccess(response.body());
                }
            }
        });
    }

    // 一键登录
    public void requestSmsLogin(Map<String, String> requestMap) {
        // Same callbacks as requestLogin; only the endpoint differs.
        loginCall = ApiClient.createService(ApiService.class).simpleMobileLogin(requestMap);
        loginCall.enqueue(new BaseCallback<ObjModeBean<UserInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<UserInfoBean>> response) {
                if (presenter != null) {
                    presenter.onLoginSuccess(response.body());
                }
            }
        });
    }
}
