/*
 * Creates an entry-application order through addShopApplyOrder and hands the returned PayInfoBean
 * envelope to a StoreApplyPresenter via onStoreApplyResult. Failures go to onRequestFailure. The
 * call is kept in one field so cancel() can stop it.
 */
package app.merchant.request;

import f.f.a.o.presenter.StoreApplyPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 请求：入驻申请订单支付信息
 */
public class PayInfoRequest {

    public Call<ObjModeBean<PayInfoBean>> call;

    public StoreApplyPresenter view;

    public PayInfoRequest(StoreApplyPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void fetchPayInfo(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Each invocation sends a new order request, but the field keeps only the last one, so an
        // earlier pending request can no longer be cancelled here.
        call = apiService.addShopApplyOrder(map);
        call.enqueue(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<PayInfoBean>> response) {
                if (view != null)
                    view.onStoreApplyResult(response.body());
            }
        });
    }
}
