/*
 * Receives one store order's details as a StoreOrderBean wrapped in ObjModeBean.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 门店订单详情view
 */
public interface OrderDetailView extends ApiCallback {
    void getOrderDetailResult(ObjModeBean<StoreOrderBean> objModeBean);
}
