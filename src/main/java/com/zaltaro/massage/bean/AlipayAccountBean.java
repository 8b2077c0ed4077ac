/*
 * Holds two public strings, trueName and remitAccounts, with getters only; values are set by
 * assigning the public fields directly.
 */
package com.zaltaro.massage.bean;

/**
 * description：支付宝提现账号
 */
public class AlipayAccountBean {

    public String trueName;
    public String remitAccounts;

    public String getTrueName() {
        return trueName;
    }

    public String getRemitAccounts() {
        return remitAccounts;
    }
}
