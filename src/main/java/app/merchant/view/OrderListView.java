/*
 * Receives the store order list as StoreOrderBean entries wrapped in ObjModeBean, on top of
 * ApiCallback's methods.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 门店订单列表view
 */
public interface OrderListView extends ApiCallback {
    void getOrderListResult(ObjModeBean<List<StoreOrderBean>> objModeBean);
}
