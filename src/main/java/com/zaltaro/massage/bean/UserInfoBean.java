/*
 * Holds a user's profile, balances, counters and session strings as twenty-two String fields with
 * plain getters and setters. Extending LitePal's DataSupport lets an instance be written to and
 * loaded from the app's SQLite database, with each field stored as a column. No field is derived
 * from another and none is checked, so values are kept exactly as set.
 */
package com.zaltaro.massage.bean;

import org.litepal.crud.DataSupport;

/**
 * DataSupport supplies instance methods such as save and delete, plus static query helpers. They
 * act on the table that LitePal maps to this class.
 */
public class UserInfoBean extends DataSupport {

    /**
     * Counts, flags and money amounts are stored as text like the other fields, so callers must
     * parse them if they need numbers. Adding, removing or retyping a field changes the columns
     * LitePal maps for this class.
     */
    public String age;
    public String avatar;
    public String avatarThumbnail;
    public String couponAllTotal;
    public String couponTotal;
    public String distributorFlag;
    public String franchId;
    public String freezeMoney;
    public String likeTotal;
    public String mobile;
    public String myInviteCode;
    public String nickname;
    public String plateFlag;
    public String sex;
    public String shopId;
    /**
     * token and userSig are saved into the same table as every other field whenever the object is
     * saved.
     */
    public String token;
    public String totalMoney;
    public String uid;
    public String giveMoney;
    public String userAlias;
    public String userId;
    public String userSig;

    /**
     * The getters return the fields as stored. Because the fields are public, reading through a
     * getter and reading the field directly always give the same value.
     */
    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarThumbnail() {
        return avatarThumbnail;
    }

    public String getCouponAllTotal() {
        return couponAllTotal;
    }

    public String getCouponTotal() {
        return couponTotal;
    }

    public String getDistributorFlag() {
        return distributorFlag;
    }

    public String getFranchId() {
        return franchId;
    }

    public String getFreezeMoney() {
        return freezeMoney;
    }

    public String getLikeTotal() {
        return likeTotal;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlateFlag() {
        return plateFlag;
    }

    public String getSex() {
        return sex;
    }

    public String getShopId() {
        return shopId;
    }

    public String getToken() {
        return token;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getUid() {
        return uid;
    }

    public String getGiveMoney() {
        return giveMoney;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    /**
     * The setters only assign the value. The stored row does not change until the object is saved
     * again through DataSupport.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarThumbnail(String avatarThumbnail) {
        this.avatarThumbnail = avatarThumbnail;
    }

    public void setCouponAllTotal(String couponAllTotal) {
        this.couponAllTotal = couponAllTotal;
    }

    public void setCouponTotal(String couponTotal) {
        this.couponTotal = couponTotal;
    }

    public void setDistributorFlag(String distributorFlag) {
        this.distributorFlag = distributorFlag;
    }

    public void setFranchId(String franchId) {
        this.franchId = franchId;
    }

    public void setFreezeMoney(String freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public void setLikeTotal(String likeTotal) {
        this.likeTotal = likeTotal;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlateFlag(String plateFlag) {
        this.plateFlag = plateFlag;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGiveMoney(String giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
