/*
 * Event object with one isLogout flag, set by setLogout and read by isLogout.
 */
package com.zaltaro.massage.bean;

/**
 * description：退出登录
 */
public class LogoutEvent {

    public boolean isLogout;

    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }
}
