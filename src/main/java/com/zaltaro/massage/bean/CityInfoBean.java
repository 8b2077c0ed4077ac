/*
 * City entry that can be passed between Android components as a Parcelable. writeToParcel writes
 * the six string fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. CREATOR uses that constructor to rebuild single instances and sizes plain arrays for
 * newArray. Name, latitude and longitude have setters, so a location can also be filled in
 * locally.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：城市（选择城市）
 */
public class CityInfoBean implements Parcelable {

    public String areaName;
    public String letter;
    public String pinyin;
    public String hotFlag;
    public String lat;
    public String lon;

    public String getAreaName() {
        return areaName;
    }

    public String getLetter() {
        return letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field.
        // Swapping two lines silently shifts values; for example, swapping lat and lon here would
        // make lat come back holding the longitude.
        dest.writeString(this.areaName);
        dest.writeString(this.letter);
        dest.writeString(this.pinyin);
        dest.writeString(this.hotFlag);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
    }

    public CityInfoBean() {
    }

    public CityInfoBean(Parcel in) {
        this.areaName = in.readString();
        this.letter = in.readString();
        this.pinyin = in.readString();
        this.hotFlag = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
    }

    public static final Creator<CityInfoBean> CREATOR = new Creator<CityInfoBean>() {
        @Override
        public CityInfoBean createFromParcel(Parcel source) {
            return new CityInfoBean(source);
        }

        @Override
        public CityInfoBean[] newArray(int size) {
            return new CityInfoBean[size];
        }
    };
}
