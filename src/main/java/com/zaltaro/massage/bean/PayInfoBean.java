package com.zaltaro.massage.bean;

/**
 * description：下单/充值返回的支付信息
 */
public class PayInfoBean {

    public String orderSn;
    public String alipayInfo;
    public WxPayPackge wxPayPackge;

    public String getOrderSn() {
        return orderSn;
    }

    public String getAlipayInfo() {
        return alipayInfo;
    }

    public WxPayPackge getWxPayPackge() {
        return wxPayPackge;
    }

    /**
     * 微信支付参数
     */
    public static class WxPayPackge {

        public String appid;

        public String getAppid() {
            return appid;
        }
    }
}
