/*
 * One step of a service flow, holding a name and a time string, parcelled by writing and reading
 * the two strings in the same order.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：项目流程
 */
public class ItemProgressBean implements Parcelable {

    public String proName;
    public String proTime;

    public String getProName() {
        return proName;
    }

    public String getProTime() {
        return proTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.proName);
        dest.writeString(this.proTime);
    }

    public ItemProgressBean() {
    }

    /**
     * ItemBean.ItemInfo reaches this through CREATOR from createTypedArrayList, so the read order
     * must match writeToParcel exactly; otherwise every later step and list shifts.
     */
    public ItemProgressBean(Parcel in) {
        this.proName = in.readString();
        this.proTime = in.readString();
    }

    public static final Creator<ItemProgressBean> CREATOR = new Creator<ItemProgressBean>() {
        @Override
        public ItemProgressBean createFromParcel(Parcel source) {
            return new ItemProgressBean(source);
        }

        @Override
        public ItemProgressBean[] newArray(int size) {
            return new ItemProgressBean[size];
        }
    };
}
