/*
 * A picked map point with name, address and a Tencent map SDK LatLng, passed between Android
 * components as a Parcelable.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * description：地图选点
 */
public class PoiInfo implements Parcelable {

    public String name;
    public String address;
    public LatLng latLng;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Only the coordinate has a setter; name and address are set by assigning the public fields
     * directly.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        // LatLng is written as a nested Parcelable (its class name, then its own fields). The read
        // side must therefore call readParcelable with a class loader that can find the SDK class.
        dest.writeParcelable(this.latLng, flags);
    }

    public PoiInfo() {
    }

    public PoiInfo(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel source) {
            return new PoiInfo(source);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
