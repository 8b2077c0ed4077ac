/*
 * Loads a single store order for an OrderDetailView via StoreOrderDetailRequest and passes back
 * either the StoreOrderBean response or the failure, each guarded by AppUtils.isActivityAlive. The
 * view is attached in the constructor and cleared by detachView, which also cancels the model.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.StoreOrderDetailRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreOrderBean;

import app.merchant.view.OrderDetailView;

import java.util.Map;

public class OrderDetailPresenter implements Presenter<OrderDetailView> {

    public OrderDetailView view;

    public StoreOrderDetailRequest model;

    /**
     * The parameter is stored as the view, and the model is created with this presenter afterward
     * so the view is set before any callback.
     */
    public OrderDetailPresenter(OrderDetailView orderActionCallback) {
        attachView(orderActionCallback);
        this.model = new StoreOrderDetailRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    @Override
    public void attachView(OrderDetailView orderActionCallback) {
        this.view = orderActionCallback;
    }

    public void onOrderDetailResult(ObjModeBean<StoreOrderBean> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getOrderDetailResult(objModeBean);
        }
    }

    public void requestOrderDetail(Map<String, String> options) {
        // The options map is passed to fetchStoreOrderDetail as it is.
        this.model.fetchStoreOrderDetail(options);
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
