/*
 * Holds two strings, posture and position, and a list of ItemProgressBean, and packs them into a
 * Parcel so they can travel nested inside a StoreItemBean.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoreItemInfoBean implements Parcelable {

    public String posture;
    public String position;
    public List<ItemProgressBean> proList;

    public String getPosition() {
        return position;
    }

    public String getPosture() {
        return posture;
    }

    public List<ItemProgressBean> getProList() {
        return proList;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPosture(String posture) {
        this.posture = posture;
    }

    public void setProList(List<ItemProgressBean> proList) {
        this.proList = proList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.posture);
        dest.writeString(this.position);
        // A null list writes a marker that createTypedArrayList turns back into null; elements are
        // rebuilt through ItemProgressBean.CREATOR.
        dest.writeTypedList(this.proList);
    }

    /**
     * This is the only constructor, so no no-argument one exists; it reads posture, position, then
     * proList, in writeToParcel's order.
     */
    public StoreItemInfoBean(Parcel in) {
        this.posture = in.readString();
        this.position = in.readString();
        this.proList = in.createTypedArrayList(ItemProgressBean.CREATOR);
    }

    public static final Creator<StoreItemInfoBean> CREATOR = new Creator<StoreItemInfoBean>() {
        @Override
        public StoreItemInfoBean createFromParcel(Parcel source) {
            return new StoreItemInfoBean(source);
        }

        @Override
        public StoreItemInfoBean[] newArray(int size) {
            return new StoreItemInfoBean[size];
        }
    };
}
