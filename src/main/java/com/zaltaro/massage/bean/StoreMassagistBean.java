/*
 * Technician summary for a store: id, name, head image string and comment count, carried between
 * components as a Parcelable. writeToParcel and the Parcel constructor process the four strings in
 * one order. CREATOR calls that constructor for single instances and sizes plain arrays for
 * newArray.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：店铺技师
 */
public class StoreMassagistBean implements Parcelable {

    public String id;
    public String name;
    public String headUrl;
    public String commentNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCommentNum() {
        return commentNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; swapping name and headUrl here would show
        // the image string as the name after unparcelling.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.headUrl);
        dest.writeString(this.commentNum);
    }

    public StoreMassagistBean() {
    }

    public StoreMassagistBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.headUrl = in.readString();
        this.commentNum = in.readString();
    }

    public static final Creator<StoreMassagistBean> CREATOR = new Creator<StoreMassagistBean>() {
        @Override
        public StoreMassagistBean createFromParcel(Parcel source) {
            return new StoreMassagistBean(source);
        }

        @Override
        public StoreMassagistBean[] newArray(int size) {
            return new StoreMassagistBean[size];
        }
    };
}
