/*
 * Read-only record for one bill line: item name, remark, money, buy type, creation time, record
 * number and description, plus order type, order status and the kdDay, kdTime and kdEndTime
 * strings. Every value is a String, including money and the times, so whoever displays, compares
 * or sums them has to parse them first.
 */
package com.zaltaro.massage.bean;

/**
 * description：账单明细
 */
public class BillBean {

    public String itemName;
    public String remark;
    public String money;
    public String buyType;
    public String createTime;
    public String recordSn;
    public String des;
    public String orderType;
    public String orderStatus;
    public String kdDay;
    public String kdTime;
    public String kdEndTime;

    public String getItemName() {
        return itemName;
    }

    public String getRemark() {
        return remark;
    }

    public String getMoney() {
        return money;
    }

    public String getBuyType() {
        return buyType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRecordSn() {
        return recordSn;
    }

    public String getDes() {
        return des;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getKdDay() {
        return kdDay;
    }

    public String getKdTime() {
        return kdTime;
    }

    public String getKdEndTime() {
        return kdEndTime;
    }
}
