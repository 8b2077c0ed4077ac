/*
 * Receives a payment check's String result, or a bare failure message through checkOrderPayFail.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 订单支付结果查询view
 */
public interface OrderPayCallback extends ApiCallback {
    void checkOrderPayResult(ObjModeBean<String> result);
    void checkOrderPayFail(String msg);
}
