/*
 * Drives cancel, delete and pay-again actions on an existing order for an OrderActionView through
 * PaymentModel. requestCancelOrder goes to queryPayStatus, requestDeleteOrder to cancelPayment and
 * requestPayAgain to createPayment. PaymentModel then calls onCancelOrderResult,
 * onDeleteOrderResult, onPayAgainResult or onRequestFailure, which forward to the view when
 * AppUtils.isActivityAlive allows.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.PaymentModel;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;

import app.merchant.view.OrderActionView;

import java.util.Map;

public class OrderActionPresenter implements Presenter<OrderActionView> {

    public OrderActionView view;

    public PaymentModel model;

    public OrderActionPresenter(OrderActionView orderActionView) {
        attachView(orderActionView);
        // PaymentModel keeps this presenter and reads it through its static getPresenter inside
        // every callback.
        this.model = new PaymentModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        // cancelRequests aborts the pay call and whichever cancel or delete call PaymentModel
        // stored last.
        this.model.cancelRequests();
    }

    @Override
    public void attachView(OrderActionView orderActionView) {
        this.view = orderActionView;
    }

    public void onCancelOrderResult(ObjModeBean<String> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.cancelOrderResult(objModeBean);
        }
    }

    public void requestCancelOrder(Map<String, String> options) {
        // queryPayStatus sends the cancelShopOrder request, so its answer lands in
        // onCancelOrderResult.
        this.model.queryPayStatus(options);
    }

    public void onDeleteOrderResult(ObjModeBean<String> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.deleteOrderResult(objModeBean);
        }
    }

    public void requestDeleteOrder(Map<String, String> options) {
        // cancelPayment sends deleteShopOrder, and its answer arrives at onDeleteOrderResult.
        this.model.cancelPayment(options);
    }

    public void onPayAgainResult(ObjModeBean<PayInfoBean> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.orderPayAgainResult(objModeBean);
        }
    }

    /**
     * All three actions share this failure path, so the code and message alone do not tell the
     * view which action failed.
     */
    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }

    public void requestPayAgain(Map<String, String> options) {
        this.model.createPayment(options);
    }
}
