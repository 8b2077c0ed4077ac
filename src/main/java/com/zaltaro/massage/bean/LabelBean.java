/*
 * A single label string that can be parcelled. writeToParcel writes only that string, the Parcel
 * constructor reads it back, and CREATOR builds single instances and arrays.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：标签
 */
public class LabelBean implements Parcelable {

    public String label;

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
    }

    /**
     * Empty constructor for building a label in code; label stays null until it is assigned.
     */
    public LabelBean() {
    }

    public LabelBean(Parcel in) {
        this.label = in.readString();
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel source) {
            return new LabelBean(source);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
