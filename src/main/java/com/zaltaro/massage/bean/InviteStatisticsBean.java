/*
 * Invitation statistics for one ymd period: number of invites and number of orders, both kept as
 * strings.
 */
package com.zaltaro.massage.bean;

/**
 * description：邀请人数统计
 */
public class InviteStatisticsBean {

    public String ymd;
    public String inviteNum;
    public String orderNum;

    public String getYmd() {
        return ymd;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public String getOrderNum() {
        return orderNum;
    }
}
