/*
 * Coupon record that travels between Android components as a Parcelable, holding id, name, amount,
 * minimum amount, stop time, shop id and shop name, all as strings. writeToParcel and the Parcel
 * constructor handle the seven fields in one fixed sequence, and CREATOR wraps that constructor.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：优惠券
 */
public class CouponBean implements Parcelable {

    public String id;
    public String name;
    public String amount;
    public String minAmount;
    public String stopTime;
    public String shopId;
    public String shopName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding a write here and a read at the same position in the Parcel
        // constructor. A mismatch shifts every later value; for example, stopTime would be read
        // into shopId.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.amount);
        dest.writeString(this.minAmount);
        dest.writeString(this.stopTime);
        dest.writeString(this.shopId);
        dest.writeString(this.shopName);
    }

    /**
     * No-argument constructor for creating an empty coupon outside the parcel path.
     */
    public CouponBean() {
    }

    public CouponBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.amount = in.readString();
        this.minAmount = in.readString();
        this.stopTime = in.readString();
        this.shopId = in.readString();
        this.shopName = in.readString();
    }

    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };
}
