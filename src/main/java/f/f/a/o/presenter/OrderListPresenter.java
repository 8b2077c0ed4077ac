/*
 * Fetches store order lists for an OrderListView through StoreOrderListModel. requestOrderList
 * calls loadStoreOrders, whose callback returns here through onOrderListResult or
 * onRequestFailure. Each result goes to the view only while AppUtils.isActivityAlive accepts it.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.StoreOrderListModel;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreOrderBean;

import app.merchant.view.OrderListView;

import java.util.List;
import java.util.Map;

public class OrderListPresenter implements Presenter<OrderListView> {

    public OrderListView view;

    public StoreOrderListModel model;

    public OrderListPresenter(OrderListView orderListView) {
        attachView(orderListView);
        this.model = new StoreOrderListModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        // cancelRequest reaches only the most recent loadStoreOrders call, because the model keeps
        // a single call reference.
        this.model.cancelRequest();
    }

    @Override
    public void attachView(OrderListView orderListView) {
        this.view = orderListView;
    }

    public void requestOrderList(Map<String, String> options) {
        // Calling this again before a response arrives starts a second request, and both callbacks
        // still come back to this presenter.
        this.model.loadStoreOrders(options);
    }

    public void onOrderListResult(ObjModeBean<List<StoreOrderBean>> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getOrderListResult(objModeBean);
        }
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
