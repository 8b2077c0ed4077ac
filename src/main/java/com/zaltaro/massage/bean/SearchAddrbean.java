/*
 * Carries one place, with latitude and longitude as strings plus a name and an isLoc flag, and
 * makes it Parcelable; writeToParcel and the Parcel constructor must keep the same four-field
 * order.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：搜索
 */
public class SearchAddrbean implements Parcelable {

    public String lat;
    public String lon;
    public String name;
    public boolean isLoc;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }


    public boolean isLoc() {
        return isLoc;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLoc(boolean loc) {
        isLoc = loc;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.name);
        // The flag is written as one byte, 1 for true and 0 for false; the Parcel constructor
        // reads any nonzero byte as true.
        dest.writeByte(this.isLoc ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves lat, lon and name null and isLoc false until setters fill them.
     */
    public SearchAddrbean() {
    }

    public SearchAddrbean(Parcel in) {
        this.lat = in.readString();
        this.lon = in.readString();
        this.name = in.readString();
        this.isLoc = in.readByte() != 0;
    }

    public static final Creator<SearchAddrbean> CREATOR = new Creator<SearchAddrbean>() {
        @Override
        public SearchAddrbean createFromParcel(Parcel source) {
            return new SearchAddrbean(source);
        }

        @Override
        public SearchAddrbean[] newArray(int size) {
            return new SearchAddrbean[size];
        }
    };
}
