/*
 * Feeds a coupon screen from a CouponModel. loadCouponList, loadCouponDetail and receiveCoupon
 * each pass a parameter map to a different model request. showCouponListResult delivers a
 * CouponBean list and showRequestFailure delivers a code and message to the CouponCallback. Both
 * forwards first check AppUtils.isActivityAlive(view), and detachView nulls the view and cancels
 * the model's request.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.CouponCallback;
import app.presenter2.CouponModel;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class CouponPresenter implements Presenter<CouponCallback>{

    public CouponCallback view;

    public CouponModel model;

    public CouponPresenter(CouponCallback view){
        this.attachView(view);
        this.model = new CouponModel(this);
    }

    @Override
    public void attachView(CouponCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancelRequest();
    }

    public void loadCouponList(Map<String, String> params){
        this.model.requestCoupons(params);
    }

    public void loadCouponDetail(Map<String, String> params) {
        // The caller's parameters go unchanged to the model's requestUsableCoupons.
        this.model.requestUsableCoupons(params);
    }

    public void showCouponListResult(ObjModeBean<List<CouponBean>> result){
        if (AppUtils.isActivityAlive(view)){
            view.getCouponResult(result);
        }
    }

    public void receiveCoupon(Map<String, String> params) {
        this.model.requestExpiredCoupons(params);
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }

}
