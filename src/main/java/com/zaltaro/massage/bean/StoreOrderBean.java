/*
 * Holds one store order as twenty-five String fields and lets it travel between Android components
 * as a Parcelable. Every field is public and also has a plain getter and setter, so callers may
 * use either. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must stay aligned.
 * equals looks only at id, so two orders with the same id compare equal whatever their other
 * fields hold.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

public class StoreOrderBean implements android.os.Parcelable {

    /**
     * Every value, amounts and timestamps included, is kept as text. Nothing in this class parses
     * or checks it, and any field may be null because none is initialised.
     */
    public String id;
    public String shopId;
    public String projectId;
    public String orderSn;
    public String payType;
    public String itemMoney;
    public String itemName;
    public String money;
    public String coupMoney;
    public String backMoney;
    public String status;
    public String mobile;
    public String duration;
    public String createTime;
    public String payTime;
    public String useTime;
    public String finishTime;
    public String commentStatus;
    public String shopName;
    public String headUrlFull;
    public String itemUrl;
    public String itemHeadUrl;
    public String serverTime;
    public String shopMobile;
    public String tel;

    /**
     * Only id takes part in the comparison. A null argument, or one of another class, fails the
     * instanceof test and yields false. Both ids pass through AppUtils.trimOrEmpty before
     * String.equals, so the result depends on what that helper returns, not on the raw fields.
     */
    @Override
    public boolean equals(Object o) {
        boolean isSame = false;
        if (o instanceof StoreOrderBean) {
            StoreOrderBean bean = (StoreOrderBean) o;
            if (AppUtils.trimOrEmpty(this.id).equals(AppUtils.trimOrEmpty(bean.getId()))){
                isSame = true;
            }
        }
        return isSame;
    }

    /**
     * The getters below return the public fields unchanged and add no copying or defaulting.
     */
    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getPayType() {
        return payType;
    }

    public String getItemMoney() {
        return itemMoney;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMoney() {
        return money;
    }

    public String getCoupMoney() {
        return coupMoney;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public String getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDuration() {
        return duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public String getHeadUrlFull() {
        return headUrlFull;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getItemHeadUrl() {
        return itemHeadUrl;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public String getTel() {
        return tel;
    }

    /**
     * The setters below store the argument as given, null included, with no validation.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setItemMoney(String itemMoney) {
        this.itemMoney = itemMoney;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setCoupMoney(String coupMoney) {
        this.coupMoney = coupMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setHeadUrlFull(String headUrlFull) {
        this.headUrlFull = headUrlFull;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setItemHeadUrl(String itemHeadUrl) {
        this.itemHeadUrl = itemHeadUrl;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setShopMobile(String shopMobile) {
        this.shopMobile = shopMobile;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }


    /**
     * The value is 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twenty-five fields as strings in declaration order, and the Parcel constructor
     * depends on that exact order. For example, adding a write between shopId and projectId
     * without the matching read would make projectId receive the inserted value and shift every
     * later field by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.shopId);
        dest.writeString(this.projectId);
        dest.writeString(this.orderSn);
        dest.writeString(this.payType);
        dest.writeString(this.itemMoney);
        dest.writeString(this.itemName);
        dest.writeString(this.money);
        dest.writeString(this.coupMoney);
        dest.writeString(this.backMoney);
        dest.writeString(this.status);
        dest.writeString(this.mobile);
        dest.writeString(this.duration);
        dest.writeString(this.createTime);
        dest.writeString(this.payTime);
        dest.writeString(this.useTime);
        dest.writeString(this.finishTime);
        dest.writeString(this.commentStatus);
        dest.writeString(this.shopName);
        dest.writeString(this.headUrlFull);
        dest.writeString(this.itemUrl);
        dest.writeString(this.itemHeadUrl);
        dest.writeString(this.serverTime);
        dest.writeString(this.shopMobile);
        dest.writeString(this.tel);
    }

    // Reads the fields in the same order writeToParcel writes them.
    public StoreOrderBean(Parcel in) {
        // A null written by writeString comes back as null from readString, so unset fields
        // survive the round trip. This constructor is the only one declared, so the class has no
        // no-argument constructor.
        this.id = in.readString();
        this.shopId = in.readString();
        this.projectId = in.readString();
        this.orderSn = in.readString();
        this.payType = in.readString();
        this.itemMoney = in.readString();
        this.itemName = in.readString();
        this.money = in.readString();
        this.coupMoney = in.readString();
        this.backMoney = in.readString();
        this.status = in.readString();
        this.mobile = in.readString();
        this.duration = in.readString();
        this.createTime = in.readString();
        this.payTime = in.readString();
        this.useTime = in.readString();
        this.finishTime = in.readString();
        this.commentStatus = in.readString();
        this.shopName = in.readString();
        this.headUrlFull = in.readString();
        this.itemUrl = in.readString();
        this.itemHeadUrl = in.readString();
        this.serverTime = in.readString();
        this.shopMobile = in.readString();
        this.tel = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild a StoreOrderBean from a Parcel.
     * createFromParcel hands the Parcel straight to the constructor above.
     */
    public static final Parcelable.Creator<StoreOrderBean> CREATOR = new Parcelable.Creator<StoreOrderBean>() {
        @Override
        public StoreOrderBean createFromParcel(Parcel source) {
            return new StoreOrderBean(source);
        }

        @Override
        public StoreOrderBean[] newArray(int size) {
            // The returned array has the requested size and holds only nulls until the caller
            // fills it.
            return new StoreOrderBean[size];
        }
    };
}
