/*
 * Links a CancelOrderCallback view to an OrderStatusPresenter request object, which gets this
 * presenter so it can report back. cancelOrder sends its map to request.loadStatus, and
 * getCancelInfo sends its map to request.loadOrder. The three on… methods take results back and
 * pass them to the view only when AppUtils.isActivityAlive(view) is true. detachView clears the
 * view and cancels the request.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.mvp.base.Presenter;
import app.mvp.model.OrderStatusPresenter;
import app.mvp.order.view.CancelOrderCallback;
import app.util.AppUtils;

import java.util.Map;

public class CancelOrderPresenter implements Presenter<CancelOrderCallback> {

    public OrderStatusPresenter request;
    public CancelOrderCallback view;

    public CancelOrderPresenter(CancelOrderCallback view) {
        attachView(view);
        // The request is built after the view is attached and holds this presenter as its callback
        // target.
        request = new OrderStatusPresenter(this);
    }

    /**
     * 解绑当前Presenter对应的View
     */
    @Override
    public void detachView() {
        // The view is cleared before the request is cancelled, so any result that still arrives
        // sees a null view.
        view = null;
        request.cancel();
    }

    /**
     * 让当前Presenter和View绑定在一起
     */
    @Override
    public void attachView(CancelOrderCallback view) {
        this.view = view;
    }

    public void cancelOrder(Map<String, String> map) {
        request.loadStatus(map);
    }

    /**
     * Returns nothing to the caller; the outcome reaches the screen only through
     * view.cancelOrderResult.
     */
    public void onCancelOrderResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.cancelOrderResult(result);
        }
    }

    public void getCancelInfo(Map<String, String> map) {
        request.loadOrder(map);
    }

    public void onCancelInfoResult(ObjModeBean<OrderBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getCancelInfoResult(result);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
