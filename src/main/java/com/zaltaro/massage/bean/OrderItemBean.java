/*
 * Carries one ordered item as nine string fields and lets it cross Android component boundaries as
 * a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Getters and setters expose the
 * fields with no checks, and numeric-looking values such as money, num and duration stay strings.
 */
package com.zaltaro.massage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItemBean implements Parcelable {
    public String id;
    public String orderId;
    public String itemId;
    public String duration;
    public String itemUrl;
    public String itemName;
    public String money;
    public String num;
    public String createTime;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; Parcel strings carry no
     * names, so reordering either side without the other puts values into the wrong fields.
     */
    public OrderItemBean(Parcel in) {
        id = in.readString();
        orderId = in.readString();
        itemId = in.readString();
        duration = in.readString();
        itemUrl = in.readString();
        itemName = in.readString();
        money = in.readString();
        num = in.readString();
        createTime = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and newArray allocates a null-filled
     * array of the requested size.
     */
    public static final Creator<OrderItemBean> CREATOR = new Creator<OrderItemBean>() {
        @Override
        public OrderItemBean createFromParcel(Parcel in) {
            return new OrderItemBean(in);
        }

        @Override
        public OrderItemBean[] newArray(int size) {
            return new OrderItemBean[size];
        }
    };

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orderId);
        dest.writeString(itemId);
        dest.writeString(duration);
        dest.writeString(itemUrl);
        dest.writeString(itemName);
        dest.writeString(money);
        dest.writeString(num);
        dest.writeString(createTime);
    }
}
