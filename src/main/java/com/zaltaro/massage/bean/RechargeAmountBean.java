/*
 * Holds one recharge option as five public String fields (id, goodsName, money, giveMoney and
 * coupon), each also reachable through a plain getter and setter; no value is parsed or checked,
 * so amounts stay as text.
 */
package com.zaltaro.massage.bean;

public class RechargeAmountBean {

    public String id;
    public String goodsName;
    public String money;
    public String giveMoney;
    public String coupon;

    public String getCoupon() {
        return coupon;
    }

    public String getGiveMoney() {
        return giveMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setGiveMoney(String giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
