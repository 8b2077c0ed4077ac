/*
 * Enumerates the three payment methods the app distinguishes.
 */
package app.pay.model;

/**
 * 支付方式：微信、支付宝、余额
 */
public enum PayType {
    WECHAT, ALIPAY, BALANCE
}
