/*
 * Holds one parameter entry made of five strings and a list of image strings, exposed as public
 * fields with plain accessors. writeToParcel writes the five strings and then the list. The Parcel
 * constructor, called from CREATOR, reads them back in that order.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SysParamBean implements android.os.Parcelable {

    public String icon;
    public String fullIcon;
    public String code;
    public String des;
    public String name;

    /**
     * This list may be null. writeStringList and createStringArrayList carry a null through as
     * null; otherwise the reader gets a new ArrayList with the same strings, not the original list
     * object.
     */
    public List<String> iconImages;

    public String getIcon() {
        return icon;
    }

    public String getFullIcon() {
        return fullIcon;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public String getName() {
        return name;
    }

    public List<String> getIconImages() {
        return iconImages;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setFullIcon(String fullIcon) {
        this.fullIcon = fullIcon;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconImages(List<String> iconImages) {
        this.iconImages = iconImages;
    }


    /**
     * The value is 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.fullIcon);
        dest.writeString(this.code);
        dest.writeString(this.des);
        dest.writeString(this.name);
        dest.writeStringList(this.iconImages);
    }

    /**
     * This is the only constructor, so there is no no-argument way to build an instance. It must
     * read in the same order that writeToParcel writes.
     */
    public SysParamBean(Parcel in) {
        this.icon = in.readString();
        this.fullIcon = in.readString();
        this.code = in.readString();
        this.des = in.readString();
        this.name = in.readString();
        this.iconImages = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SysParamBean> CREATOR = new Parcelable.Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel source) {
            return new SysParamBean(source);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };
}
