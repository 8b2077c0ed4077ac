/*
 * Creates orders and loads usable coupons for an OrderView through PaymentRequest.
 * requestCreateOrder uses fetchPayInfo and requestCoupons uses fetchCoupons. Answers enter through
 * onCreateOrderResult with a PayInfoBean, onCouponResult with a coupon list, or onRequestFailure,
 * and each is forwarded only when AppUtils.isActivityAlive allows.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.PaymentRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;

import app.merchant.view.OrderView;

import java.util.List;
import java.util.Map;

public class OrderPresenter implements Presenter<OrderView> {

    public OrderView view;

    public PaymentRequest model;

    public OrderPresenter(OrderView orderView) {
        attachView(orderView);
        // PaymentRequest holds this presenter for its results and is created after attachView.
        this.model = new PaymentRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        // Cancels whatever the model still has in flight once the view reference is dropped.
        this.model.cancel();
    }

    @Override
    public void attachView(OrderView orderView) {
        this.view = orderView;
    }

    public void onCreateOrderResult(ObjModeBean<PayInfoBean> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.createOrderResult(objModeBean);
        }
    }

    public void requestCreateOrder(Map<String, String> options) {
        this.model.fetchPayInfo(options);
    }

    public void onCouponResult(ObjModeBean<List<CouponBean>> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getCouponResult(objModeBean);
        }
    }

    public void requestCoupons(Map<String, String> options) {
        this.model.fetchCoupons(options);
    }

    /**
     * Order creation and coupon loading both report their failures through this one method.
     */
    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
