/*
 * One invited-user entry holding that user's mobile and creation time as strings.
 */
package com.zaltaro.massage.bean;

/**
 * description：邀请的用户
 */
public class InviteInfoBean {

    public String mobile;
    public String createTime;

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }
}
