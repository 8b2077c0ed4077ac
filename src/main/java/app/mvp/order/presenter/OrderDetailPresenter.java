/*
 * Connects an OrderDetailCallback view to an OrderDetailRequest built with this presenter.
 * getOrderDetail passes its parameters to request.loadOrderDetail. The OrderBean result and any
 * failure code come back through onOrderDetailResult and onRequestFailure, and each goes to the
 * view only while AppUtils.isActivityAlive(view) holds. detachView nulls the view before
 * cancelling the request.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.mvp.base.Presenter;
import app.mvp.model.OrderDetailRequest;
import app.mvp.order.view.OrderDetailCallback;
import app.util.AppUtils;

import java.util.Map;

public class OrderDetailPresenter implements Presenter<OrderDetailCallback> {

    public OrderDetailRequest request;
    public OrderDetailCallback view;

    public OrderDetailPresenter(OrderDetailCallback view) {
        attachView(view);
        request = new OrderDetailRequest(this);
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
    public void attachView(OrderDetailCallback view) {
        this.view = view;
    }

    public void getOrderDetail(Map<String, String> params) {
        request.loadOrderDetail(params);
    }

    /**
     * The view gets the whole ObjModeBean, so reading its status and data is up to the view.
     */
    public void onOrderDetailResult(ObjModeBean<OrderBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getOrderDetailResult(result);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
