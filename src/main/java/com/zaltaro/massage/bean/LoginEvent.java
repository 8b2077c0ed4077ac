/*
 * Event object with one isLogin flag, set by setLogin and read by isLogin.
 */
package com.zaltaro.massage.bean;

/**
 * description：登录
 */
public class LoginEvent {

    public boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
