/*
 * Fetches one store order's details via getKdShopOrderInfo with the caller's map. It returns the
 * StoreOrderBean envelope to an OrderDetailPresenter through onOrderDetailResult, or the error
 * code and message through onRequestFailure. The call is kept so cancel() can stop it.
 */
package app.merchant.request;

import f.f.a.o.presenter.OrderDetailPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreOrderBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 请求：订单详情
 */

public class StoreOrderDetailRequest {

    public Call<ObjModeBean<StoreOrderBean>> call;

    public OrderDetailPresenter view;

    public StoreOrderDetailRequest(OrderDetailPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void fetchStoreOrderDetail(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Each fetch overwrites the field, so cancel() affects only the newest detail request and
        // not one that was replaced before it finished.
        call = apiService.getKdShopOrderInfo(map);
        call.enqueue(new BaseCallback<ObjModeBean<StoreOrderBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<StoreOrderBean>> response) {
                if (view != null)
                    view.onOrderDetailResult(response.body());
            }
        });
    }
}
