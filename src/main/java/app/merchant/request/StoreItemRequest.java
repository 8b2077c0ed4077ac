/*
 * Loads the list of service categories and the list of a store's items for a CategoryPresenter.
 * The two requests live in separate fields, call and itemCall, so they can run concurrently and
 * cancel() stops both. Results arrive through onCategoryListResult and onItemListResult, and
 * errors through onRequestFailure.
 */
package app.merchant.request;

import f.f.a.o.presenter.CategoryPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ItemCategoryBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreItemBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * 请求：
 * 1.服务类型
 * 2.门店项目
 */
public class StoreItemRequest {

    /**
     * Used only by fetchItemCategories; the item list has its own field, so the two never
     * overwrite each other.
     */
    public Call<ObjModeBean<List<ItemCategoryBean>>> call;
    public Call<ObjModeBean<List<StoreItemBean>>> itemCall;

    public CategoryPresenter view;

    public StoreItemRequest(CategoryPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (itemCall != null) {
            itemCall.cancel();
            itemCall = null;
        }
    }

    /**
     * 服务类型
     */
    public void fetchItemCategories() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // getKdProjectKind takes no map, so a caller cannot filter the category list from here.
        call = apiService.getKdProjectKind();
        call.enqueue(new BaseCallback<ObjModeBean<List<ItemCategoryBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<List<ItemCategoryBean>>> response) {
                if (view != null)
                    view.onCategoryListResult(response.body());
            }
        });
    }

    /**
     * 门店服务项目
     */
    public void fetchStoreItems(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Store items are filtered by the caller's map; a repeat call replaces itemCall, and only
        // the newest stays cancellable.
        itemCall = apiService.getShopProjects(map);
        itemCall.enqueue(new BaseCallback<ObjModeBean<List<StoreItemBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<List<StoreItemBean>>> response) {
                // Category and item results use separate callbacks, so the presenter can fill each
                // list without inspecting the payload type.
                if (view != null)
                    view.onItemListResult(response.body());
            }
        });
    }
}
