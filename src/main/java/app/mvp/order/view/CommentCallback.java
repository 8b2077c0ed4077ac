/*
 * Receives the String result of an order comment request.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 订单评价view
 */
public interface CommentCallback extends ApiCallback {
    void commentResult(ObjModeBean<String> result);
}
