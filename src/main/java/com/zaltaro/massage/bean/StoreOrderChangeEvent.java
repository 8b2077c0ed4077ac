/*
 * Event carrying a store order's new status string, set and read through accessors.
 */
package com.zaltaro.massage.bean;

/**
 * description：店铺订单状态变更
 */
public class StoreOrderChangeEvent {

    public String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
