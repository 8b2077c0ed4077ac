/*
 * Handles three coupon calls for a CouponView over one CouponRequest. requestClaimCoupon uses
 * fetchCouponList, requestAllStoreCoupons uses fetchCouponsByStatus and requestStoreCoupons uses
 * fetchAvailableCoupons. Three result methods plus a shared onRequestFailure carry the answers, so
 * the view has a single failure path for all three calls. Every callback checks
 * AppUtils.isActivityAlive before touching the view.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.CouponRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.merchant.view.CouponView;

import java.util.List;
import java.util.Map;

public class CouponPresenter implements Presenter<CouponView> {

    public CouponView view;

    public CouponRequest model;

    public CouponPresenter(CouponView couponView) {
        attachView(couponView);
        this.model = new CouponRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        // Cancelling any of the three calls is left entirely to the model's cancel.
        this.model.cancel();
    }

    @Override
    public void attachView(CouponView couponView) {
        this.view = couponView;
    }

    public void requestClaimCoupon(Map<String, String> options) {
        this.model.fetchCouponList(options);
    }

    public void onClaimCouponResult(ObjModeBean<String> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            // A claim answers with a String payload, unlike the two list calls.
            this.view.claimStoreCouponResult(objModeBean);
        }
    }

    public void requestAllStoreCoupons(Map<String, String> options) {
        this.model.fetchCouponsByStatus(options);
    }

    public void onAllStoreCouponListResult(ObjModeBean<List<CouponBean>> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getAllStoreCouponListResult(objModeBean);
        }
    }

    public void requestStoreCoupons(Map<String, String> options) {
        this.model.fetchAvailableCoupons(options);
    }

    public void onStoreCouponListResult(ObjModeBean<List<CouponBean>> objModeBean) {
        // Lists from requestStoreCoupons and requestAllStoreCoupons reach the view through
        // separate methods, so the view can tell the two apart.
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getStoreCouponListResult(objModeBean);
        }
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
