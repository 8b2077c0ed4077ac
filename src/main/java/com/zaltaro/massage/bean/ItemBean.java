/*
 * Service item that passes between Android components as a Parcelable, together with its nested
 * detail types. ItemBean writes its ten strings and then its ItemInfo. ItemInfo writes three
 * strings and then three typed lists of ItemProgressBean, Feature and Note. Feature and Note each
 * write a single string. Each level's Parcel constructor reads back in the same order and each
 * CREATOR wraps that constructor, so unparcelling an ItemBean rebuilds the whole tree. Only id has
 * a setter.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * description：上门服务项目
 */
public class ItemBean implements Parcelable {

    public String id;
    public String itemName;
    public String itemUrl;
    public String desUrl;
    public String remark;
    public String duration;
    public String money;
    public String bellMoney;
    public String saleNum;
    public String userNum;
    /**
     * Nested detail that may stay null; writeParcelable records a null, and readParcelable then
     * returns null on the read side.
     */
    public ItemInfo itemInfo;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getDesUrl() {
        return desUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getDuration() {
        return duration;
    }

    public String getMoney() {
        return money;
    }

    public String getBellMoney() {
        return bellMoney;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in the same order as the reads in ItemBean(Parcel). itemInfo goes
        // last, so a new string field must be inserted before the itemInfo write and before the
        // itemInfo read.
        dest.writeString(this.id);
        dest.writeString(this.itemName);
        dest.writeString(this.itemUrl);
        dest.writeString(this.desUrl);
        dest.writeString(this.remark);
        dest.writeString(this.duration);
        dest.writeString(this.money);
        dest.writeString(this.bellMoney);
        dest.writeString(this.saleNum);
        dest.writeString(this.userNum);
        // Writes the nested object's class name followed by its own writeToParcel output, so the
        // reader can locate ItemInfo.CREATOR.
        dest.writeParcelable(this.itemInfo, flags);
    }

    public ItemBean() {
    }

    public ItemBean(Parcel in) {
        this.id = in.readString();
        this.itemName = in.readString();
        this.itemUrl = in.readString();
        this.desUrl = in.readString();
        this.remark = in.readString();
        this.duration = in.readString();
        this.money = in.readString();
        this.bellMoney = in.readString();
        this.saleNum = in.readString();
        this.userNum = in.readString();
        // The class loader lets the platform resolve ItemInfo from the class name that
        // writeParcelable wrote; the result is null if null was written.
        this.itemInfo = in.readParcelable(ItemInfo.class.getClassLoader());
    }

    public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
        @Override
        public ItemBean createFromParcel(Parcel source) {
            // Called by Parcel readers such as readParcelable and createTypedArrayList to rebuild
            // one ItemBean from its written fields.
            return new ItemBean(source);
        }

        @Override
        public ItemBean[] newArray(int size) {
            return new ItemBean[size];
        }
    };

    /**
     * 项目详情：体位、时长、用品、流程、特色、须知
     */
    public static class ItemInfo implements Parcelable {

        public String posture;
        public String duration;
        public String supply;
        /**
         * Progress steps, features and notes are each parcelled as typed lists, so every element
         * type must supply its own CREATOR for the read side.
         */
        public List<ItemProgressBean> proList;
        public List<Feature> featureList;
        public List<Note> noteList;

        public String getPosture() {
            return posture;
        }

        public String getDuration() {
            return duration;
        }

        public String getSupply() {
            return supply;
        }

        public List<ItemProgressBean> getProList() {
            return proList;
        }

        public List<Feature> getFeatureList() {
            return featureList;
        }

        public List<Note> getNoteList() {
            return noteList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.posture);
            dest.writeString(this.duration);
            dest.writeString(this.supply);
            // For a null list, writeTypedList writes a length of -1, and createTypedArrayList
            // turns that back into null. This means null and empty lists survive the round trip as
            // different values.
            dest.writeTypedList(this.proList);
            dest.writeTypedList(this.featureList);
            dest.writeTypedList(this.noteList);
        }

        /**
         * Reads in the exact order writeToParcel wrote: three strings, then proList, featureList
         * and noteList.
         */
        public ItemInfo(Parcel in) {
            this.posture = in.readString();
            this.duration = in.readString();
            this.supply = in.readString();
            // Each list is rebuilt with its element type's CREATOR. Using the wrong CREATOR would
            // misread this list and every list that follows it.
            this.proList = in.createTypedArrayList(ItemProgressBean.CREATOR);
            this.featureList = in.createTypedArrayList(Feature.CREATOR);
            this.noteList = in.createTypedArrayList(Note.CREATOR);
        }

        public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
            @Override
            public ItemInfo createFromParcel(Parcel source) {
                return new ItemInfo(source);
            }

            @Override
            public ItemInfo[] newArray(int size) {
                return new ItemInfo[size];
            }
        };
    }

    /**
     * 项目特色
     */
    public static class Feature implements Parcelable {

        public String featureName;

        public String getFeatureName() {
            return featureName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A single string is the whole parcel payload, so the Parcel constructor reads just
            // that one value.
            dest.writeString(this.featureName);
        }

        public Feature(Parcel in) {
            this.featureName = in.readString();
        }

        public static final Creator<Feature> CREATOR = new Creator<Feature>() {
            @Override
            public Feature createFromParcel(Parcel source) {
                return new Feature(source);
            }

            @Override
            public Feature[] newArray(int size) {
                return new Feature[size];
            }
        };
    }

    /**
     * 服务须知
     */
    public static class Note implements Parcelable {

        public String noteName;

        public String getNoteName() {
            return noteName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mirrors Feature: one string is written here and read back in Note(Parcel).
            dest.writeString(this.noteName);
        }

        public Note(Parcel in) {
            this.noteName = in.readString();
        }

        public static final Creator<Note> CREATOR = new Creator<Note>() {
            @Override
            public Note createFromParcel(Parcel source) {
                return new Note(source);
            }

            @Override
            public Note[] newArray(int size) {
                return new Note[size];
            }
        };
    }
}
