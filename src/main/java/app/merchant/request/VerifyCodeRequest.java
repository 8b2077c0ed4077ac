/*
 * Sends a like-store request via likeShop and reports the result to a CollectPresenter, passing
 * back the caller's type value so the presenter can match the result to its request. Failures go
 * to onRequestFailure without that type.
 */
package app.merchant.request;

import f.f.a.o.presenter.CollectPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ObjModeBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 请求：收藏门店
 */
public class VerifyCodeRequest {

    public Call<ObjModeBean<String>> call;

    public CollectPresenter view;

    public VerifyCodeRequest(CollectPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 收藏门店
     *
     * @param type 原样回传给回调
     */
    public void fetchVerifyCode(final Map<String, String> map, final int type) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        call = apiService.likeShop(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                // type is captured from the enclosing call, which the final parameter allows;
                // because the error path does not pass it on, the presenter cannot match a failure
                // to its type.
                if (view != null)
                    view.onCollectResult(response.body(), type);
            }
        });
    }
}
