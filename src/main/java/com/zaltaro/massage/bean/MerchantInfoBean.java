/*
 * Holds a merchant's summary as plain Strings: identity, avatar address, score, comment and like
 * counts, and total and monthly money and order totals, with getters and setters that pass values
 * through unchanged.
 */
package com.zaltaro.massage.bean;

/**
 * 文件描述：商家信息类
 */

public class MerchantInfoBean {
    /*
    totalMoney	总金额
    mthMoney	月金额
    totalOrder	总订单数
    mthOrder	月订单数
    */
    public String id;
    public String name;
	public String headUrl;					// 商家头像
    public String userScore;
    public String commentNum;
    public String likeNum;
    /**
     * Money and order figures stay as Strings, so any arithmetic or formatting means parsing them
     * first, and the caller has to handle null or non-numeric values.
     */
    public String totalMoney;
    public String mthMoney;
    public String totalOrder;
    public String mthOrder;

    /**
     * Leaves every field null; unlike MassagistBean this class is not Parcelable and keeps
     * Object's identity-based equals.
     */
    public MerchantInfoBean() {
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getMthMoney() {
        return mthMoney;
    }

    public String getMthOrder() {
        return mthOrder;
    }

    public String getName() {
        return name;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setMthMoney(String mthMoney) {
        this.mthMoney = mthMoney;
    }

    public void setMthOrder(String mthOrder) {
        this.mthOrder = mthOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }
}
