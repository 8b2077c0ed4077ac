/*
 * Fetches a store's order list for OrderListPresenter. loadStoreOrders enqueues getKdShopOrderList
 * with the caller's query map, and the callback forwards either the failure code and message or
 * the list response to the presenter. The single request field lets cancelRequest abort the call
 * in flight when the presenter detaches.
 */
package app.merchant.request;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreOrderBean;

import f.f.a.o.presenter.OrderListPresenter;

import java.util.List;
import java.util.Map;

public class StoreOrderListModel {
    public OrderListPresenter presenter;
    /**
     * Only the latest call is kept, so a new loadStoreOrders overwrites it and cancelRequest
     * cannot reach an earlier call still running.
     */
    public retrofit2.Call<ObjModeBean<List<StoreOrderBean>>> request;

    public StoreOrderListModel(OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    public static OrderListPresenter getPresenter(StoreOrderListModel model) {
        return model.presenter;
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
            // Clearing the field makes a repeated cancelRequest a no-op.
            request = null;
        }
    }

    public void loadStoreOrders(Map<String, String> options) {
        request = ApiClient.createService(ApiService.class).getKdShopOrderList(options);

        request.enqueue(new BaseCallback<ObjModeBean<List<StoreOrderBean>>>() {
            @Override
            public void onError(int code, String message) {
                // Delivery is skipped while the presenter field is null.
                if (getPresenter(StoreOrderListModel.this) != null) {
                    getPresenter(StoreOrderListModel.this).onRequestFailure(code, message);
                }
            }

            @Override
            public void onData(retrofit2.Response<ObjModeBean<List<StoreOrderBean>>> response) {
                if (getPresenter(StoreOrderListModel.this) != null) {
                    getPresenter(StoreOrderListModel.this).onOrderListResult(response.body());
                }
            }
        });
    }
}
