/*
 * Describes one bookable time slot by date, time, status, description and a selection flag.
 * Equality depends on date and time only.
 */
package com.zaltaro.massage.bean;

import app.util.AppUtils;

public class OrderTimeBean {

    public String date;
    public String time;
    public String status;
    public String des;
    public boolean isSelect;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OrderTimeBean){
            OrderTimeBean bean = (OrderTimeBean) obj;
            if (AppUtils.trimOrEmpty(getDate()).equals(AppUtils.trimOrEmpty(bean.getDate()))
                    && AppUtils.trimOrEmpty(getTime()).equals(AppUtils.trimOrEmpty(bean.getTime())))
                return true;
        }
        return false;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
