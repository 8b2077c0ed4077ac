/*
 * Connects an OrderPayCallback view to a LogisticsPresenter request object. checkOrderPay passes
 * its map to request.loadLogistics. onPayResult and onPayFail send the outcome to the view only
 * while AppUtils.isActivityAlive(view) holds. detachView drops the view and cancels the request.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.mvp.model.LogisticsPresenter;
import app.mvp.order.view.OrderPayCallback;
import app.util.AppUtils;

import java.util.Map;

public class CheckOrderPayPresenter implements Presenter<OrderPayCallback> {
    public LogisticsPresenter request;
    public OrderPayCallback view;

    public CheckOrderPayPresenter(OrderPayCallback view) {
        attachView(view);
        request = new LogisticsPresenter(this);
    }

    /**
     * 解绑当前Presenter对应的View
     */
    @Override
    public void detachView() {
        view = null;
        request.cancel();
    }

    /**
     * 让当前Presenter和View绑定在一起
     */
    @Override
    public void attachView(OrderPayCallback view) {
        this.view = view;
    }

    public void checkOrderPay(Map<String, String> map) {
        request.loadLogistics(map);
    }

    /**
     * This presenter has no onRequestFailure(int, String), so failures reach the view only as a
     * single string through checkOrderPayFail.
     */
    public void onPayFail(String result) {
        if (AppUtils.isActivityAlive(view)) {
            view.checkOrderPayFail(result);
        }
    }

    /**
     * The result wrapper is passed through unchanged, so any success check is left to the view.
     */
    public void onPayResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.checkOrderPayResult(result);
        }
    }
}
