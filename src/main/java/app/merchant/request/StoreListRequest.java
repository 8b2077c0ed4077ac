/*
 * Loads the liked-store list via getLikeShopList and passes the StoreBean list envelope to a
 * StoreSearchPresenter through onStoreSearchResult, so it shares the search-result path. Failures
 * go through onRequestFailure. cancel() aborts the pending call and clears the field.
 */
package app.merchant.request;

import f.f.a.o.presenter.StoreSearchPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * 请求：收藏门店列表
 */
public class StoreListRequest {

    public Call<ObjModeBean<List<StoreBean>>> call;

    public StoreSearchPresenter view;

    public StoreListRequest(StoreSearchPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void fetchStores(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The caller's map is sent unchanged, and each invocation replaces the stored reference,
        // so only the latest list load can be cancelled.
        call = apiService.getLikeShopList(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<StoreBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<List<StoreBean>>> response) {
                if (view != null)
                    view.onStoreSearchResult(response.body());
            }
        });
    }
}
