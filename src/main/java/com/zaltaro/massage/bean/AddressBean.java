/*
 * Holds one address as strings, including its coordinates and a default flag, and passes it
 * between components through Parcel. writeToParcel and the Parcel constructor must handle the
 * eight fields in the same order, because Parcel reads values back by position. Adding a field
 * means adding it at the same spot in both methods.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：收货/服务地址
 */
public class AddressBean implements Parcelable {

    public String id;
    public String name;
    public String mobile;
    public String addr;
    public String houseNum;
    public String lat;
    public String lon;
    public String defaultFlag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.addr);
        dest.writeString(this.houseNum);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.defaultFlag);
    }

    public AddressBean() {
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them. A null string that was
     * written comes back as null.
     */
    public AddressBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.addr = in.readString();
        this.houseNum = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.defaultFlag = in.readString();
    }

    /**
     * Parcel uses CREATOR to rebuild single instances and typed arrays, so it must stay public
     * static final under this name.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
