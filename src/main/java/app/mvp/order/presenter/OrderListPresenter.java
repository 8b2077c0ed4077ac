/*
 * Connects an OrderListCallback view to an OrderListRequest that holds this presenter for its
 * callbacks. getOrderList hands its map to request.loadOrderList. The list of OrderBean returns
 * through onOrderListResult, and failures return through onRequestFailure. Each is forwarded only
 * while AppUtils.isActivityAlive(view) holds. detachView clears the view and cancels the request.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.mvp.base.Presenter;
import app.mvp.model.OrderListRequest;
import app.mvp.order.view.OrderListCallback;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class OrderListPresenter implements Presenter<OrderListCallback> {

    public OrderListRequest request;
    public OrderListCallback view;

    public OrderListPresenter(OrderListCallback view) {
        attachView(view);
        request = new OrderListRequest(this);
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
    public void attachView(OrderListCallback view) {
        this.view = view;
    }

    public void getOrderList(Map<String, String> map) {
        request.loadOrderList(map);
    }

    /**
     * The list is passed through unchanged, so handling an empty page is left to the view.
     */
    public void onOrderListResult(ObjModeBean<List<OrderBean>> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getOrderListResult(result);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
