/*
 * Receives the String result of cancelling an order and the OrderBean returned by the cancel-info
 * request.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 取消订单view
 */
public interface CancelOrderCallback extends ApiCallback {
    void cancelOrderResult(ObjModeBean<String> result);
    void getCancelInfoResult(ObjModeBean<OrderBean> result);
}
