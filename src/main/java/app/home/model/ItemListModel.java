/*
 * Loads the service item list for ItemListPresenter. requestItemList sends the filter map through
 * getKdItemList and stores and enqueues the call. Its callback gives the list wrapper to
 * deliverItemList, or the code and message to deliverFailure. cancelRequest cancels the stored
 * call and clears the field, so later cancels do nothing.
 */
package app.home.model;

import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.ItemListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 服务项目列表model
 */
public class ItemListModel {
    public ItemListPresenter presenter;

    public retrofit2.Call<ObjModeBean<List<ItemBean>>> call;

    public ItemListModel(ItemListPresenter mItemListPresenter) {
        this.presenter = mItemListPresenter;
    }

    /**
     * Each call overwrites the stored call, so only the latest list request stays cancellable.
     */
    public void requestItemList(Map<String, String> requestMap) {
        call = ApiClient.createService(ApiService.class).getKdItemList(requestMap);
        call.enqueue(new BaseCallback<ObjModeBean<List<ItemBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<ItemBean>>> response) {
                if (presenter != null) {
                    presenter.deliverItemList(response.body());
                }
            }
        });
    }

    // 取消网络请求
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
