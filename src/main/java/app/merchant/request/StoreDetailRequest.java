/*
 * Loads one store's details via getKdShopInfo using the caller's query map. It delivers the
 * StoreBean envelope to a StorePresenter through onStoreResult, or a code and message through
 * onRequestFailure. cancel() stops the pending call and clears the field.
 */
package app.merchant.request;

import f.f.a.o.presenter.StorePresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 请求：门店详情
 */
public class StoreDetailRequest {

    /**
     * Holds only the latest detail request, so calling fetchStoreDetail again before the first
     * finishes leaves the older one uncancellable.
     */
    public Call<ObjModeBean<StoreBean>> call;

    public StorePresenter view;

    public StoreDetailRequest(StorePresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void fetchStoreDetail(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        call = apiService.getKdShopInfo(map);
        call.enqueue(new BaseCallback<ObjModeBean<StoreBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<StoreBean>> response) {
                if (view != null)
                    view.onStoreResult(response.body());
            }
        });
    }
}
