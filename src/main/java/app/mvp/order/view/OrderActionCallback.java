/*
 * Receives the results of four order actions: delete, finish and reminder return Strings, while
 * plus clock returns a PayInfoBean.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 订单操作view（删除、完成、加钟、催单）
 */
public interface OrderActionCallback extends ApiCallback {
    /**
     * Only this result also carries the order id next to the response.
     */
    void deleteOrderResult(ObjModeBean<String> result, String orderId);
    void finishOrderResult(ObjModeBean<String> result);
    void plusClockResult(ObjModeBean<PayInfoBean> result);
    void reminderResult(ObjModeBean<String> result);
}
