/*
 * Receives the PayInfoBean from order creation and a list of MassagistOrderTimeBean entries, each
 * wrapped in ObjModeBean, on top of ApiCallback's methods.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.MassagistOrderTimeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 创建订单view
 */
public interface CreateOrderCallback extends ApiCallback {
    void createOrderResult(ObjModeBean<PayInfoBean> result);
    void getMassagistOrderTimeResult(ObjModeBean<List<MassagistOrderTimeBean>> result);
}
