/*
 * Submits a refund request for a store order via refundKdShopOrder and reports the outcome to a
 * RefundPresenter. Success goes through onRefundResult and failure through onRequestFailure. The
 * enqueued call is kept so cancel() can abort it.
 */
package app.merchant.request;

import f.f.a.o.presenter.RefundPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ObjModeBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 请求：退单申请
 */
public class FeedbackRequest {

    public Call<ObjModeBean<String>> call;
    public RefundPresenter view;

    public FeedbackRequest(RefundPresenter view) {
        this.view = view;
    }

    /**
     * The map is sent as given, and a repeat call replaces the stored reference, leaving only the
     * newest submission cancellable.
     */
    public void fetchFeedback(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        call = apiService.refundKdShopOrder(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (view != null)
                    view.onRefundResult(response.body());
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
