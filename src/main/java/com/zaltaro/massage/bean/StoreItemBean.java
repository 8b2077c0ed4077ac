/*
 * Holds one bookable service item of a store: names, descriptions, image and detail URLs, price,
 * duration and counters as strings, plus a nested StoreItemInfoBean with posture, position and a
 * progress list. It is Parcelable, and the nested object travels inside the same Parcel through
 * writeParcelable and readParcelable, so the two beans must stay in step when either layout
 * changes.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class does not override equals, so unlike StoreBean, two items with the same id are still
 * different objects for contains or indexOf.
 */
public class StoreItemBean implements Parcelable {

    public String id;
    public String kindId;
    public String itemName;
    public String itemDes;
    public String headUrl;
    public String itemUrl;
    public String desUrl;
    /**
     * Price, duration and the counters below are text; callers parse them before any arithmetic.
     */
    public String money;
    public String duration;
    public String suggest;
    public String des;
    public String unrealNum;
    public String unrealUserNum;
    public String remark;
    /**
     * May be null; writeParcelable writes a null marker for it and readParcelable returns null, so
     * a missing info block comes back unchanged.
     */
    public StoreItemInfoBean projectInfo;
    public String kindName;
    public String orderNum;
    public String userScore;
    public String shopOrderNum;
    public String commentNum;

    public String getCommentNum() {
        return commentNum;
    }

    public String getDes() {
        return des;
    }

    public String getDesUrl() {
        return desUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getItemDes() {
        return itemDes;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getKindId() {
        return kindId;
    }

    public String getKindName() {
        return kindName;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public StoreItemInfoBean getProjectInfo() {
        return projectInfo;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopOrderNum() {
        return shopOrderNum;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getUnrealNum() {
        return unrealNum;
    }

    public String getUnrealUserNum() {
        return unrealUserNum;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDesUrl(String desUrl) {
        this.desUrl = desUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemDes(String itemDes) {
        this.itemDes = itemDes;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setProjectInfo(StoreItemInfoBean projectInfo) {
        this.projectInfo = projectInfo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShopOrderNum(String shopOrderNum) {
        this.shopOrderNum = shopOrderNum;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setUnrealNum(String unrealNum) {
        this.unrealNum = unrealNum;
    }

    public void setUnrealUserNum(String unrealUserNum) {
        this.unrealUserNum = unrealUserNum;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.kindId);
        dest.writeString(this.itemName);
        dest.writeString(this.itemDes);
        dest.writeString(this.headUrl);
        dest.writeString(this.itemUrl);
        dest.writeString(this.desUrl);
        dest.writeString(this.money);
        dest.writeString(this.duration);
        dest.writeString(this.suggest);
        dest.writeString(this.des);
        dest.writeString(this.unrealNum);
        dest.writeString(this.unrealUserNum);
        dest.writeString(this.remark);
        // writeParcelable stores the class name before the contents and passes flags on to
        // StoreItemInfoBean.writeToParcel, which is why the reader needs a class loader able to
        // resolve that class.
        dest.writeParcelable(this.projectInfo, flags);
        dest.writeString(this.kindName);
        dest.writeString(this.orderNum);
        dest.writeString(this.userScore);
        dest.writeString(this.shopOrderNum);
        dest.writeString(this.commentNum);
    }

    /**
     * Leaves every field null, for code that fills the item through setters or public fields.
     */
    public StoreItemBean() {
    }

    /**
     * Reads in writeToParcel's order; reading a string where projectInfo was written, or the
     * reverse, would misalign every field after it.
     */
    public StoreItemBean(Parcel in) {
        this.id = in.readString();
        this.kindId = in.readString();
        this.itemName = in.readString();
        this.itemDes = in.readString();
        this.headUrl = in.readString();
        this.itemUrl = in.readString();
        this.desUrl = in.readString();
        this.money = in.readString();
        this.duration = in.readString();
        this.suggest = in.readString();
        this.des = in.readString();
        this.unrealNum = in.readString();
        this.unrealUserNum = in.readString();
        this.remark = in.readString();
        // The class loader of StoreItemInfoBean is passed so the stored class name can be
        // resolved; readParcelable then uses that class's CREATOR.
        this.projectInfo = in.readParcelable(StoreItemInfoBean.class.getClassLoader());
        this.kindName = in.readString();
        this.orderNum = in.readString();
        this.userScore = in.readString();
        this.shopOrderNum = in.readString();
        this.commentNum = in.readString();
    }

    /**
     * Public static CREATOR required by Parcelable; it rebuilds an item through the Parcel
     * constructor and allocates arrays of the requested size.
     */
    public static final Creator<StoreItemBean> CREATOR = new Creator<StoreItemBean>() {
        @Override
        public StoreItemBean createFromParcel(Parcel source) {
            return new StoreItemBean(source);
        }

        @Override
        public StoreItemBean[] newArray(int size) {
            return new StoreItemBean[size];
        }
    };
}
