/*
 * Carries one technician's profile between Android components. Nearly every value is kept as a
 * String, including coordinates, scores and counts, alongside three lists for labels, service
 * items and image addresses. Two beans count as equal when their ids match after
 * AppUtils.trimOrEmpty, whatever their other fields hold. writeToParcel flattens the fields in one
 * fixed sequence, and the Parcel constructor reads them back in exactly that sequence, so the two
 * must always change together. CREATOR is how the platform reaches that constructor, while
 * getters, setters and the public fields all hand references straight through.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.List;

/**
 * 文件描述：技师类
 */

public class MassagistBean implements Parcelable {

    /*
      age:	年龄
      techScore	技师评分
      distanceLimit	上门距离
      userScore	用户星
      level	技师星级
      freeLimit	上门距离
    */
    public String id;
    public String kindId;
    public String mobile;
    public String name;
    public String idcard;
    public String des;
    public String headUrl;
    public String certUrlFull;
    /**
     * Scores are stored as text exactly as received, so any comparison or sorting by score means
     * parsing them first and handling null.
     */
    public String userScore;
    public String techScore;
    public String serveStatus;
    /**
     * Coordinates stay as Strings too; nothing in this class converts them or computes distance
     * from them.
     */
    public String lon;
    public String lat;
    public String provinceName;
    public String cityName;
    public String orderNum;
    public String commentNum;
    public String likeNum;
    public String remark;
    public String age;
    public String sex;
    public String images;
    /**
     * The three list fields survive a parcel round trip including null: the write methods record a
     * negative length for a null list, and the matching create methods turn that back into null
     * rather than an empty list.
     */
    public List<LabelBean> labels;
    public List<ItemBean> items;
    public List<String> imageList;
    public String sday;
    public String time;
    public String workStatus;
    public String distanceLimit;
    public String distance;
    public String distanceForm;
    public String isCollect;
    public String labelId;
    public String score;
    public String licenseUrl;
    public String nickname;
    public String newFlag;
    public String freeTravel;
    public String freeLimit;
    public String level;
    /**
     * Because equality rests on the id alone, List.contains, indexOf and remove on collections of
     * these beans match any bean with the same id, even if every other field differs.
     */
    @Override
    public boolean equals(Object obj)
    {
        // instanceof is false for null and for any other type, so those cases fall through to
        // false without touching the id.
        if(obj instanceof MassagistBean)
        {
            MassagistBean temp = (MassagistBean) obj;
            // Both ids pass through AppUtils.trimOrEmpty before String.equals, so the check reads
            // the same field on both sides and never calls equals on the raw id itself.
            if(AppUtils.trimOrEmpty(this.id).equals(AppUtils.trimOrEmpty(temp.getId())))
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Leaves every field null; callers fill the bean through the public fields or the setters.
     */
    public MassagistBean() {
    }

    public String getAge() {

        return age;
    }

    public String getCertUrlFull() {
        return certUrlFull;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getDes() {
        return des;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceForm() {
        return distanceForm;
    }

    public String getDistanceLimit() {
        return distanceLimit;
    }

    public String getFreeLimit() {
        return freeLimit;
    }

    public String getFreeTravel() {
        return freeTravel;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public String getImages() {
        return images;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public String getKindId() {
        return kindId;
    }

    public String getLabelId() {
        return labelId;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public String getLat() {
        return lat;
    }

    public String getLevel() {
        return level;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getLon() {
        return lon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNewFlag() {
        return newFlag;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRemark() {
        return remark;
    }

    public String getScore() {
        return score;
    }

    public String getSday() {
        return sday;
    }

    public String getServeStatus() {
        return serveStatus;
    }

    public String getSex() {
        return sex;
    }

    public String getTechScore() {
        return techScore;
    }

    public String getTime() {
        return time;
    }

    public String getUserScore() {
        return userScore;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCertUrlFull(String certUrlFull) {
        this.certUrlFull = certUrlFull;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceForm(String distanceForm) {
        this.distanceForm = distanceForm;
    }

    public void setDistanceLimit(String distanceLimit) {
        this.distanceLimit = distanceLimit;
    }

    public void setFreeLimit(String freeLimit) {
        this.freeLimit = freeLimit;
    }

    public void setFreeTravel(String freeTravel) {
        this.freeTravel = freeTravel;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list affect
     * this bean.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewFlag(String newFlag) {
        this.newFlag = newFlag;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSday(String sday) {
        this.sday = sday;
    }

    public void setServeStatus(String serveStatus) {
        this.serveStatus = serveStatus;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTechScore(String techScore) {
        this.techScore = techScore;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    /**
     * Zero tells the platform that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the parcel layout: the Parcel constructor reads each value by
        // position, so adding, removing or moving a field here without the identical change there
        // shifts every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.kindId);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeString(this.idcard);
        dest.writeString(this.des);
        dest.writeString(this.headUrl);
        dest.writeString(this.certUrlFull);
        dest.writeString(this.userScore);
        dest.writeString(this.techScore);
        dest.writeString(this.serveStatus);
        dest.writeString(this.lon);
        dest.writeString(this.lat);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.orderNum);
        dest.writeString(this.commentNum);
        dest.writeString(this.likeNum);
        dest.writeString(this.remark);
        dest.writeString(this.age);
        dest.writeString(this.sex);
        dest.writeString(this.images);
        // Typed lists are written as a length followed by each element's own writeToParcel output,
        // so LabelBean and ItemBean must read back exactly what they write or everything after
        // this point misaligns.
        dest.writeTypedList(this.labels);
        dest.writeTypedList(this.items);
        // The string list is written as a length plus each string, matching createStringArrayList
        // in the constructor.
        dest.writeStringList(this.imageList);
        dest.writeString(this.sday);
        dest.writeString(this.time);
        dest.writeString(this.workStatus);
        dest.writeString(this.distanceLimit);
        dest.writeString(this.distance);
        dest.writeString(this.distanceForm);
        dest.writeString(this.isCollect);
        dest.writeString(this.labelId);
        dest.writeString(this.score);
        dest.writeString(this.licenseUrl);
        dest.writeString(this.nickname);
        dest.writeString(this.newFlag);
        dest.writeString(this.freeTravel);
        dest.writeString(this.freeLimit);
        dest.writeString(this.level);
    }

    /**
     * Rebuilds a bean by reading values in the same order writeToParcel wrote them, with no checks
     * on content.
     */
    public MassagistBean(Parcel in) {
        this.id = in.readString();
        this.kindId = in.readString();
        this.mobile = in.readString();
        this.name = in.readString();
        this.idcard = in.readString();
        this.des = in.readString();
        this.headUrl = in.readString();
        this.certUrlFull = in.readString();
        this.userScore = in.readString();
        this.techScore = in.readString();
        this.serveStatus = in.readString();
        this.lon = in.readString();
        this.lat = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.orderNum = in.readString();
        this.commentNum = in.readString();
        this.likeNum = in.readString();
        this.remark = in.readString();
        this.age = in.readString();
        this.sex = in.readString();
        this.images = in.readString();
        // createTypedArrayList builds each element through LabelBean.CREATOR and then
        // ItemBean.CREATOR, so the element types here must match what writeTypedList stored at the
        // same position.
        this.labels = in.createTypedArrayList(LabelBean.CREATOR);
        this.items = in.createTypedArrayList(ItemBean.CREATOR);
        // Reads the list written by writeStringList, giving an ArrayList or null.
        this.imageList = in.createStringArrayList();
        this.sday = in.readString();
        this.time = in.readString();
        this.workStatus = in.readString();
        this.distanceLimit = in.readString();
        this.distance = in.readString();
        this.distanceForm = in.readString();
        this.isCollect = in.readString();
        this.labelId = in.readString();
        this.score = in.readString();
        this.licenseUrl = in.readString();
        this.nickname = in.readString();
        this.newFlag = in.readString();
        this.freeTravel = in.readString();
        this.freeLimit = in.readString();
        this.level = in.readString();
    }

    /**
     * The platform looks this field up by the name CREATOR when unparceling, so it must stay
     * public static final under that name.
     */
    public static final Creator<MassagistBean> CREATOR = new Creator<MassagistBean>() {
        @Override
        public MassagistBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which does all the positional reading.
            return new MassagistBean(source);
        }

        @Override
        public MassagistBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new MassagistBean[size];
        }
    };

}
