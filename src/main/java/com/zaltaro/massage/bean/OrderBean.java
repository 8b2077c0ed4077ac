/*
 * Holds one order as a flat set of string fields plus a list of OrderItemBean lines, and moves it
 * between Android components through a Parcel. Two beans count as the same order when their ids,
 * each passed through AppUtils.trimOrEmpty, are equal; hashCode uses the same value, so hashed
 * collections treat them as one entry. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them, with the item list between source and techMobile, so the two methods
 * must always be changed together. Amounts, times, coordinates and flags all stay as raw strings,
 * and no parsing or arithmetic happens here.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import java.util.List;

/**
 * Every field is public and also has a getter and setter, so callers may reach state either way;
 * the accessors add no checks or conversion.
 */
public class OrderBean implements Parcelable {
    /**
     * Only this field takes part in equals and hashCode, so changing it on a bean already in a
     * HashSet or HashMap key leaves the entry under its old hash.
     */
    public String id;
    public String parentId;
    public String orderType;
    public String techId;
    public String orderSn;
    public String addrId;
    public String payType;
    /**
     * Money values such as this one are kept as the strings they arrive as, so formatting, empty
     * values and null all pass through unchanged.
     */
    public String itemMoney;
    public String money;
    public String coupMoney;
    public String totalMoney;
    public String travelType;
    public String travelMoney;
    public String techMoney;
    public String defaultMoney;
    public String lossMoney;
    public String refundReason;
    public String techScale;
    public String status;
    public String commentStatus;
    public String step;
    public String clockPic;
    public String matchTip;
    public String duration;
    public String createTime;
    public String payTime;
    public String finishTime;
    public String specialIds;
    public String remark;
    public String kdDay;
    public String kdTime;
    public String kdStart;
    public String kdEnd;
    public String kdDate;
    public String refundMoney;
    public String backMoney;
    public String techConfirm;
    public String sex;
    public String age;
    public String source;
    /**
     * May be null; writeToParcel then writes a null marker and the Parcel constructor rebuilds
     * null rather than an empty list.
     */
    public List<OrderItemBean> items;
    public String techMobile;
    public String name;
    public String headUrl;
    public String kdOut;
    public String kdArrival;
    public String addrName;
    public String addrMobile;
    public String lon;
    public String lat;
    public String orderAddr;
    public String addrHouseNum;
    public String distance;
    public String distanceForm;
    public String nowLat;
    public String nowLon;
    public String serverTime;
    public String yBackMoney;
    public String specialIdsStr;
    public String refundTravelMoney;
    public String nickname;
    public String refundStatus;
    public String backTravelMoney;

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so equals(null) falls through to false without
        // touching getId on it.
        if (obj instanceof OrderBean){
            OrderBean bean = (OrderBean) obj;
            // Only the ids decide equality: two beans with id "12" but different status or money
            // still compare equal. Both ids go through the same helper, so a null id on either
            // side is compared in its normalised form rather than dereferenced here.
            if (AppUtils.trimOrEmpty(getId()).equals(AppUtils.trimOrEmpty(bean.getId())))
                return true;
        }
        // Reached for any non-OrderBean argument and for an OrderBean whose normalised id differs.
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same normalised id that equals compares, so beans that are equal always share
        // a hash code, as HashMap and HashSet require.
        return AppUtils.trimOrEmpty(getId()).hashCode();
    }

    /**
     * Leaves every field null and items null; callers fill the bean through the public fields or
     * setters.
     */
    public OrderBean() {
    }

    /**
     * Restores a bean written by writeToParcel. Each readString must line up with the matching
     * writeString, because a Parcel carries no field names: dropping or reordering one line shifts
     * every later value into the wrong field.
     */
    public OrderBean(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        orderType = in.readString();
        techId = in.readString();
        orderSn = in.readString();
        addrId = in.readString();
        payType = in.readString();
        itemMoney = in.readString();
        money = in.readString();
        coupMoney = in.readString();
        totalMoney = in.readString();
        travelType = in.readString();
        travelMoney = in.readString();
        techMoney = in.readString();
        defaultMoney = in.readString();
        lossMoney = in.readString();
        refundReason = in.readString();
        techScale = in.readString();
        status = in.readString();
        commentStatus = in.readString();
        step = in.readString();
        clockPic = in.readString();
        matchTip = in.readString();
        duration = in.readString();
        createTime = in.readString();
        payTime = in.readString();
        finishTime = in.readString();
        specialIds = in.readString();
        remark = in.readString();
        kdDay = in.readString();
        kdTime = in.readString();
        kdStart = in.readString();
        kdEnd = in.readString();
        kdDate = in.readString();
        refundMoney = in.readString();
        backMoney = in.readString();
        techConfirm = in.readString();
        sex = in.readString();
        age = in.readString();
        source = in.readString();
        // Reads the list through OrderItemBean.CREATOR in the same slot where writeTypedList
        // stored it, so OrderItemBean must itself stay Parcelable with a matching CREATOR.
        items = in.createTypedArrayList(OrderItemBean.CREATOR);
        techMobile = in.readString();
        name = in.readString();
        headUrl = in.readString();
        kdOut = in.readString();
        kdArrival = in.readString();
        addrName = in.readString();
        addrMobile = in.readString();
        lon = in.readString();
        lat = in.readString();
        orderAddr = in.readString();
        addrHouseNum = in.readString();
        distance = in.readString();
        distanceForm = in.readString();
        nowLat = in.readString();
        nowLon = in.readString();
        serverTime = in.readString();
        yBackMoney = in.readString();
        specialIdsStr = in.readString();
        refundTravelMoney = in.readString();
        nickname = in.readString();
        refundStatus = in.readString();
        backTravelMoney = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling, for example when an
     * OrderBean is taken back out of an Intent or Bundle; without it the read fails at run time.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            // Delegates all field reading to the Parcel constructor, which keeps the field order
            // in one place.
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array whose slots are all null; the framework fills them as it reads each
            // element.
            return new OrderBean[size];
        }
    };

    public String getAddrHouseNum() {
        return addrHouseNum;
    }

    public void setAddrHouseNum(String addrHouseNum) {
        this.addrHouseNum = addrHouseNum;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTravelMoney() {
        return travelMoney;
    }

    public void setTravelMoney(String travelMoney) {
        this.travelMoney = travelMoney;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getClockPic() {
        return clockPic;
    }

    public void setClockPic(String clockPic) {
        this.clockPic = clockPic;
    }

    /**
     * Read by equals and hashCode, so anything that overrides this changes the bean's identity
     * too.
     */
    public String getId() {
        return id;
    }

    /**
     * Changes the bean's identity; set it before putting the bean into a hashed collection, not
     * while it is in one.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTechId() {
        return techId;
    }

    public void setTechId(String techId) {
        this.techId = techId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getItemMoney() {
        return itemMoney;
    }

    public void setItemMoney(String itemMoney) {
        this.itemMoney = itemMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTechMoney() {
        return techMoney;
    }

    public void setTechMoney(String techMoney) {
        this.techMoney = techMoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this bean and
     * are written out by the next writeToParcel.
     */
    public List<OrderItemBean> getItems() {
        return items;
    }

    /**
     * Keeps the given list reference as it is, including null, which writeToParcel then stores as
     * a null list.
     */
    public void setItems(List<OrderItemBean> items) {
        this.items = items;
    }

    public String getTechMobile() {
        return techMobile;
    }

    public void setTechMobile(String techMobile) {
        this.techMobile = techMobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSpecialIds() {
        return specialIds;
    }

    public void setSpecialIds(String specialIds) {
        this.specialIds = specialIds;
    }

    public String getKdDay() {
        return kdDay;
    }

    public void setKdDay(String kdDay) {
        this.kdDay = kdDay;
    }

    public String getKdTime() {
        return kdTime;
    }

    public void setKdTime(String kdTime) {
        this.kdTime = kdTime;
    }

    public String getKdOut() {
        return kdOut;
    }

    public void setKdOut(String kdOut) {
        this.kdOut = kdOut;
    }

    public String getKdArrival() {
        return kdArrival;
    }

    public void setKdArrival(String kdArrival) {
        this.kdArrival = kdArrival;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getOrderAddr() {
        return orderAddr;
    }

    public void setOrderAddr(String orderAddr) {
        this.orderAddr = orderAddr;
    }

    public String getAddrMobile() {
        return addrMobile;
    }

    public void setAddrMobile(String addrMobile) {
        this.addrMobile = addrMobile;
    }

    public String getKdStart() {
        return kdStart;
    }

    public void setKdStart(String kdStart) {
        this.kdStart = kdStart;
    }

    public String getKdEnd() {
        return kdEnd;
    }

    public void setKdEnd(String kdEnd) {
        this.kdEnd = kdEnd;
    }

    public String getKdDate() {
        return kdDate;
    }

    public void setKdDate(String kdDate) {
        this.kdDate = kdDate;
    }

    public String getCoupMoney() {
        return coupMoney;
    }

    public void setCoupMoney(String coupMoney) {
        this.coupMoney = coupMoney;
    }

    public String getTechScale() {
        return techScale;
    }

    public void setTechScale(String techScale) {
        this.techScale = techScale;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTechConfirm() {
        return techConfirm;
    }

    public void setTechConfirm(String techConfirm) {
        this.techConfirm = techConfirm;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistanceForm() {
        return distanceForm;
    }

    public void setDistanceForm(String distanceForm) {
        this.distanceForm = distanceForm;
    }

    public String getNowLat() {
        return nowLat;
    }

    public void setNowLat(String nowLat) {
        this.nowLat = nowLat;
    }

    public String getNowLon() {
        return nowLon;
    }

    public void setNowLon(String nowLon) {
        this.nowLon = nowLon;
    }

    public String getMatchTip() {
        return matchTip;
    }

    public void setMatchTip(String matchTip) {
        this.matchTip = matchTip;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getDefaultMoney() {
        return defaultMoney;
    }

    public void setDefaultMoney(String defaultMoney) {
        this.defaultMoney = defaultMoney;
    }

    public String getLossMoney() {
        return lossMoney;
    }

    public void setLossMoney(String lossMoney) {
        this.lossMoney = lossMoney;
    }

    /**
     * Returns yBackMoney unchanged; like the other getters it does no parsing, so callers must
     * handle null or empty strings themselves.
     */
    public String getyBackMoney() {
        return yBackMoney;
    }

    public void setyBackMoney(String yBackMoney) {
        this.yBackMoney = yBackMoney;
    }

    public String getSpecialIdsStr() {
        return specialIdsStr;
    }

    public void setSpecialIdsStr(String specialIdsStr) {
        this.specialIdsStr = specialIdsStr;
    }

    public String getRefundTravelMoney() {
        return refundTravelMoney;
    }

    public void setRefundTravelMoney(String refundTravelMoney) {
        this.refundTravelMoney = refundTravelMoney;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getBackTravelMoney() {
        return backTravelMoney;
    }

    public void setBackTravelMoney(String backTravelMoney) {
        this.backTravelMoney = backTravelMoney;
    }

    /**
     * Zero says the parcelled content holds no file descriptors; it only consists of strings and
     * the nested item list.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the exact order the Parcel constructor reads them. A field added to the
        // class must get a writeString here and a readString there at the same position, or it is
        // silently lost and later fields are misread. The flags argument is not used.
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(orderType);
        dest.writeString(techId);
        dest.writeString(orderSn);
        dest.writeString(addrId);
        dest.writeString(payType);
        dest.writeString(itemMoney);
        dest.writeString(money);
        dest.writeString(coupMoney);
        dest.writeString(totalMoney);
        dest.writeString(travelType);
        dest.writeString(travelMoney);
        dest.writeString(techMoney);
        dest.writeString(defaultMoney);
        dest.writeString(lossMoney);
        dest.writeString(refundReason);
        dest.writeString(techScale);
        dest.writeString(status);
        dest.writeString(commentStatus);
        dest.writeString(step);
        dest.writeString(clockPic);
        dest.writeString(matchTip);
        dest.writeString(duration);
        dest.writeString(createTime);
        dest.writeString(payTime);
        dest.writeString(finishTime);
        dest.writeString(specialIds);
        dest.writeString(remark);
        dest.writeString(kdDay);
        dest.writeString(kdTime);
        dest.writeString(kdStart);
        dest.writeString(kdEnd);
        dest.writeString(kdDate);
        dest.writeString(refundMoney);
        dest.writeString(backMoney);
        dest.writeString(techConfirm);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(source);
        // Writes the item list's length first and then each OrderItemBean through its own
        // writeToParcel; a null list is written as a marker that createTypedArrayList turns back
        // into null.
        dest.writeTypedList(items);
        // Fields after the list continue in the same order as the constructor's reads from
        // techMobile onward, so nothing may be inserted only on one side of the list.
        dest.writeString(techMobile);
        dest.writeString(name);
        dest.writeString(headUrl);
        dest.writeString(kdOut);
        dest.writeString(kdArrival);
        dest.writeString(addrName);
        dest.writeString(addrMobile);
        dest.writeString(lon);
        dest.writeString(lat);
        dest.writeString(orderAddr);
        dest.writeString(addrHouseNum);
        dest.writeString(distance);
        dest.writeString(distanceForm);
        dest.writeString(nowLat);
        dest.writeString(nowLon);
        dest.writeString(serverTime);
        dest.writeString(yBackMoney);
        dest.writeString(specialIdsStr);
        dest.writeString(refundTravelMoney);
        dest.writeString(nickname);
        dest.writeString(refundStatus);
        // Last value in the stream, matching the final readString in the Parcel constructor; new
        // fields are easiest to add after this one on both sides.
        dest.writeString(backTravelMoney);
    }
}
