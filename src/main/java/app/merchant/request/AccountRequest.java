/*
 * Fetches two variants of a store's moments count for a CommentCountPresenter over Retrofit. Each
 * fetch builds an ApiService, stores the new Call in the shared call field and enqueues it.
 * Results go back through onCommentCountResult and failures through onRequestFailure. cancel()
 * aborts whichever call the field last held.
 */
package app.merchant.request;

import f.f.a.o.presenter.CommentCountPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ObjModeBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 请求：门店动态数量
 */
public class AccountRequest {

    /**
     * Shared by fetchAccount and updateAccount, so starting one overwrites the other's reference
     * and cancel() reaches only the latest.
     */
    public Call<ObjModeBean<String>> call;

    /**
     * Read when each callback fires, not when the call is enqueued, so setting it to null silences
     * results still pending.
     */
    public CommentCountPresenter view;

    public AccountRequest(CommentCountPresenter view) {
        this.view = view;
    }

    public void cancel() {
        // Nulling the field after cancelling makes a second cancel() do nothing.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 门店动态数量
     */
    public void fetchAccount(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        call = apiService.getKdShopMomentsCount(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null)
                    view.onRequestFailure(code, message);
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (view != null)
                    view.onCommentCountResult(response.body());
            }
        });
    }

    /**
     * 门店动态数量（Pro）
     */
    public void updateAccount(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        call = apiService.getKdShopProMomentsCount(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (view != null)
                    view.onCommentCountResult(response.body());
            }
        });
    }
}
