/*
 * Receives store coupon results: the coupon list for all stores, the list for one store, and the
 * String result of a claim.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 门店优惠券view
 */
public interface CouponView extends ApiCallback {
    void getAllStoreCouponListResult(ObjModeBean<List<CouponBean>> result);
    void getStoreCouponListResult(ObjModeBean<List<CouponBean>> result);
    void claimStoreCouponResult(ObjModeBean<String> result);
}
