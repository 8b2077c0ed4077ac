/*
 * Invitation summary for the current user: own invite code, total invited users, and the
 * pubwxQrcode and pubwxImg strings, all exposed by getters only.
 */
package com.zaltaro.massage.bean;

/**
 * description：我的邀请
 */
public class InviteBean {

    public String myInviteCode;
    public String inviteUserTotal;
    public String pubwxQrcode;
    public String pubwxImg;

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public String getInviteUserTotal() {
        return inviteUserTotal;
    }

    public String getPubwxQrcode() {
        return pubwxQrcode;
    }

    public String getPubwxImg() {
        return pubwxImg;
    }
}
