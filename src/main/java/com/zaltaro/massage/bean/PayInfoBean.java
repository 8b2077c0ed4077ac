/*
 * Payment details returned for an order or top-up: order number, the alipayInfo string, and a
 * nested WxPayPackge of payment parameters, all read-only.
 */
package com.zaltaro.massage.bean;

import com.google.gson.annotations.SerializedName;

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

        /**
         * Seven strings handed on unchanged; note that timestamp is kept as text, not a number.
         */
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * Gson maps the JSON key "package" to this field, because package is a Java keyword and
         * cannot be used as a field name.
         */
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
