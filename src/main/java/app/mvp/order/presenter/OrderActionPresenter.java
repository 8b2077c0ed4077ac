/*
 * Routes four order actions from an OrderActionCallback view through one PaymentPresenter request
 * object. deleteOrder calls loadById, finishOrder calls submit, plusClock calls loadPayInfo and
 * remind calls checkPayment. Each result comes back through its own on… method, and
 * onRequestFailure is shared by all four. Every callback forwards to the view only while
 * AppUtils.isActivityAlive(view) holds. detachView clears the view and cancels the request.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;

import app.mvp.base.Presenter;
import app.mvp.model.PaymentPresenter;
import app.mvp.order.view.OrderActionCallback;
import app.util.AppUtils;

import java.util.Map;

public class OrderActionPresenter implements Presenter<OrderActionCallback> {

    public PaymentPresenter request;
    public OrderActionCallback view;

    public OrderActionPresenter(OrderActionCallback view) {
        attachView(view);
        request = new PaymentPresenter(this);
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
    public void attachView(OrderActionCallback view) {
        this.view = view;
    }

    /**
     * Only the order number is sent here, not a parameter map like the other actions.
     */
    public void deleteOrder(String orderNo) {
        request.loadById(orderNo);
    }

    /**
     * orderNo travels back with the result so the view can tell which order the reply belongs to,
     * for example to remove that row.
     */
    public void onDeleteOrderResult(ObjModeBean<String> result, String orderNo) {
        if (AppUtils.isActivityAlive(view)) {
            view.deleteOrderResult(result, orderNo);
        }
    }

    public void finishOrder(Map<String, String> map) {
        request.submit(map);
    }

    public void onFinishOrderResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.finishOrderResult(result);
        }
    }

    public void plusClock(Map<String, String> map) {
        request.loadPayInfo(map);
    }

    /**
     * This is the only action here whose result carries a PayInfoBean instead of a plain string.
     */
    public void onPlusClockResult(ObjModeBean<PayInfoBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.plusClockResult(result);
        }
    }

    public void remind(Map<String, String> map) {
        request.checkPayment(map);
    }

    public void onReminderResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.reminderResult(result);
        }
    }

    /**
     * All four actions share this path, so the code and msg alone do not show which action failed.
     */
    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
