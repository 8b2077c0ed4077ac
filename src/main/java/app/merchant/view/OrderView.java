/*
 * Receives a coupon list and the PayInfoBean returned when a store order is created, both wrapped
 * in ObjModeBean.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 门店下单view
 */
public interface OrderView extends ApiCallback {
    void getCouponResult(ObjModeBean<List<CouponBean>> objModeBean);
    void createOrderResult(ObjModeBean<PayInfoBean> objModeBean);
}
