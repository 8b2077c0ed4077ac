/*
 * Event object carrying the id of the order to delete, set through setOrderId.
 */
package com.zaltaro.massage.bean;

/**
 * description：删除订单
 */
public class DeleteOrderEvent {

    public String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
