/*
 * Receives the outcomes of three store order actions: pay again returns a PayInfoBean, while
 * cancel and delete each return a String.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 门店订单操作view（取消、删除、重新支付）
 */
public interface OrderActionView extends ApiCallback {
    void orderPayAgainResult(ObjModeBean<PayInfoBean> objModeBean);
    void cancelOrderResult(ObjModeBean<String> objModeBean);
    void deleteOrderResult(ObjModeBean<String> objModeBean);
}
