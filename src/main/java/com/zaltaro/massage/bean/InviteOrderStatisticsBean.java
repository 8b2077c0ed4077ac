/*
 * Order statistics from invitations for one ymd period: order count and total money, both kept as
 * strings.
 */
package com.zaltaro.massage.bean;

/**
 * description：邀请订单统计
 */
public class InviteOrderStatisticsBean {

    public String ymd;
    public String orders;
    public String totalMoney;

    public String getYmd() {
        return ymd;
    }

    public String getOrders() {
        return orders;
    }

    public String getTotalMoney() {
        return totalMoney;
    }
}
