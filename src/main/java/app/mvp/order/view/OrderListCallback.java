/*
 * Receives an order list as OrderBean entries wrapped in ObjModeBean.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 订单列表view
 */
public interface OrderListCallback extends ApiCallback {
    void getOrderListResult(ObjModeBean<List<OrderBean>> result);
}
