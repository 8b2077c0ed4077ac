/*
 * Earnings figures for one ymd period: order count, total money and getMoney, all held as strings.
 * getGetMoney is the getter for the getMoney field.
 */
package com.zaltaro.massage.bean;

/**
 * description：收益统计
 */
public class EarningsBean {

    public String ymd;
    public String orders;
    public String totalMoney;
    public String getMoney;

    public String getYmd() {
        return ymd;
    }

    public String getOrders() {
        return orders;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getGetMoney() {
        return getMoney;
    }
}
