/*
 * Receives the String result of a store order refund request.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 门店订单申请退款view
 */
public interface RefundView extends ApiCallback {
    void applyRefundResult(ObjModeBean<String> result);
}
