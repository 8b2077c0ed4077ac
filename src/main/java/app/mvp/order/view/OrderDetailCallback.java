/*
 * Receives one order's details as an OrderBean wrapped in ObjModeBean.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 订单详情view
 */
public interface OrderDetailCallback extends ApiCallback {
    void getOrderDetailResult(ObjModeBean<OrderBean> result);
}
