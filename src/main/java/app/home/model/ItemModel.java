/*
 * Fetches one service item's detail for ItemDetailPresenter. requestItem passes the map to
 * getKdItemDetail and keeps the call. On completion it delivers the single ItemBean wrapper to
 * deliverItemDetail, or the error code and message to deliverFailure. cancelRequest stops and
 * forgets the stored call.
 */
package app.home.model;

import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.ItemDetailPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

/**
 * 服务项目model
 */
public class ItemModel {
    // 服务项目Presenter
    public ItemDetailPresenter presenter;

    public retrofit2.Call<ObjModeBean<ItemBean>> call;

    public ItemModel(ItemDetailPresenter mItemPresenter) {
        this.presenter = mItemPresenter;
    }

    /**
     * Callbacks read the public presenter field when they run, so whatever it holds at that moment
     * receives the result.
     */
    public void requestItem(Map<String, String> requestMap) {
        call = ApiClient.createService(ApiService.class).getKdItemDetail(requestMap);
        call.enqueue(new BaseCallback<ObjModeBean<ItemBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<ItemBean>> response) {
                if (presenter != null) {
                    presenter.deliverItemDetail(response.body());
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
