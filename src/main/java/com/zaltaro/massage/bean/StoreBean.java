/*
 * Holds one store's profile for display and transfer: contact and address text, coordinates, score
 * and counts, all as strings, plus lists of image URLs, LabelBean labels, ItemBean items and
 * StoreMassagistBean techs. It implements Parcelable, so the Parcel constructor and writeToParcel
 * must read and write the same 29 fields in the same order. Equality looks only at id, compared
 * after AppUtils.trimOrEmpty on both sides, which lets collections find a store by id alone.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.List;

public class StoreBean implements Parcelable {

    /**
     * This is the only field equals compares, so two instances with different names or lists but
     * matching ids are equal.
     */
    public String id;
    public String mobile;
    public String name;
    public String tel;
    public String des;
    public String remark;
    public String headUrl;
    public String certUrl;
    /**
     * Score, status, times, coordinates and counts are kept as text, so callers must parse them
     * before any arithmetic or comparison.
     */
    public String userScore;
    public String serveStatus;
    public String workTime;
    public String endTime;
    public String cityName;
    public String addr;
    public String lon;
    public String lat;
    /**
     * Written with writeStringList and read back with createStringArrayList, so after a Parcel
     * round trip this is an ArrayList, and a null list stays null.
     */
    public List<String> imageList;
    /**
     * Parcelled with writeTypedList and rebuilt through LabelBean.CREATOR, so LabelBean must
     * implement Parcelable with a matching CREATOR.
     */
    public List<LabelBean> labels;
    /**
     * Same scheme as labels, rebuilt through ItemBean.CREATOR.
     */
    public List<ItemBean> items;
    public String distanceForm;
    public String avgPrice;
    public String orderNum;
    public String commentNum;
    public String likeNum;
    public String itemName;
    public String itemDes;
    public String money;
    public String isCollect;
    /**
     * Last field in the Parcel layout, rebuilt through StoreMassagistBean.CREATOR; a field
     * appended after it must be added to both the constructor and writeToParcel.
     */
    public List<StoreMassagistBean> techs;

    /**
     * As the only declared constructor it removes Java's default no-argument one; it reads 16
     * strings, then imageList, labels and items, then 9 strings, then techs, mirroring
     * writeToParcel exactly, and any mismatch shifts every later read onto the wrong field.
     */
    public StoreBean(Parcel in) {
        id = in.readString();
        mobile = in.readString();
        name = in.readString();
        tel = in.readString();
        des = in.readString();
        remark = in.readString();
        headUrl = in.readString();
        certUrl = in.readString();
        userScore = in.readString();
        serveStatus = in.readString();
        workTime = in.readString();
        endTime = in.readString();
        cityName = in.readString();
        addr = in.readString();
        lon = in.readString();
        lat = in.readString();
        imageList = in.createStringArrayList();
        labels = in.createTypedArrayList(LabelBean.CREATOR);
        items = in.createTypedArrayList(ItemBean.CREATOR);
        distanceForm = in.readString();
        avgPrice = in.readString();
        orderNum = in.readString();
        commentNum = in.readString();
        likeNum = in.readString();
        itemName = in.readString();
        itemDes = in.readString();
        money = in.readString();
        isCollect = in.readString();
        techs = in.createTypedArrayList(StoreMassagistBean.CREATOR);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StoreBean) {
            StoreBean storeBean = (StoreBean) obj;
            return AppUtils.trimOrEmpty(id).equals(AppUtils.trimOrEmpty(storeBean.getId()));
        }
        return false;
    }

    /**
     * The Parcelable contract requires this public static field; Android calls it to rebuild a
     * StoreBean from a Parcel or to allocate a typed array of the given size.
     */
    public static final Creator<StoreBean> CREATOR = new Creator<StoreBean>() {
        @Override
        public StoreBean createFromParcel(Parcel in) {
            return new StoreBean(in);
        }

        @Override
        public StoreBean[] newArray(int size) {
            return new StoreBean[size];
        }
    };

    public String getAddr() {
        return addr;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getCertUrl() {
        return certUrl;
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

    public String getDistanceForm() {
        return distanceForm;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageList() {
        // Returns the stored list itself, so changes the caller makes show up in this bean and in
        // what writeToParcel sends.
        return imageList;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getItemDes() {
        return itemDes;
    }

    public String getItemName() {
        return itemName;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public String getLat() {
        return lat;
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

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getServeStatus() {
        return serveStatus;
    }

    public List<StoreMassagistBean> getTechs() {
        return techs;
    }

    public String getTel() {
        return tel;
    }

    public String getUserScore() {
        return userScore;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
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

    public void setDistanceForm(String distanceForm) {
        this.distanceForm = distanceForm;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setItemDes(String itemDes) {
        this.itemDes = itemDes;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    public void setLat(String lat) {
        this.lat = lat;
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

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServeStatus(String serveStatus) {
        this.serveStatus = serveStatus;
    }

    public void setTechs(List<StoreMassagistBean> techs) {
        this.techs = techs;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel holds no file descriptors; none of the fields carries one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(des);
        dest.writeString(remark);
        dest.writeString(headUrl);
        dest.writeString(certUrl);
        dest.writeString(userScore);
        dest.writeString(serveStatus);
        dest.writeString(workTime);
        dest.writeString(endTime);
        dest.writeString(cityName);
        dest.writeString(addr);
        dest.writeString(lon);
        dest.writeString(lat);
        // A null list is written as a marker that createStringArrayList and createTypedArrayList
        // turn back into null, so absent lists come back as null rather than empty.
        dest.writeStringList(imageList);
        dest.writeTypedList(labels);
        dest.writeTypedList(items);
        dest.writeString(distanceForm);
        dest.writeString(avgPrice);
        dest.writeString(orderNum);
        dest.writeString(commentNum);
        dest.writeString(likeNum);
        dest.writeString(itemName);
        dest.writeString(itemDes);
        dest.writeString(money);
        dest.writeString(isCollect);
        dest.writeTypedList(techs);
    }
}
