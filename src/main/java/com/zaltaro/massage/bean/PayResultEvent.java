/*
 * Wraps a single PayResultCode so that a payment outcome can be handed on as one object.
 */
package com.zaltaro.massage.bean;

import app.pay.model.PayResultCode;

public class PayResultEvent {
    public PayResultCode status;

    public PayResultCode getStatus() {
        return status;
    }

    public void setStatus(PayResultCode status) {
        this.status = status;
    }
}
