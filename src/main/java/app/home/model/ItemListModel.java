package app.home.model;

import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.ItemListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import l.l_2;

/**
 * 服务项目列表model
 */
public class ItemListModel {
    public ItemListPresenter presenter;

    public l.b<ObjModeBean<List<ItemBean>>> call;

    public ItemListModel(ItemListPresenter mItemListPresenter) {
        this.presenter = mItemListPresenter;
    }

    public void requestItemList(Map<String, String> requestMap) {
        call = ApiClient.createService(ApiService.class).getKdItemList(requestMap);
        call.d(new BaseCallback<ObjModeBean<List<ItemBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<List<ItemBean>>> response) {
                if (presenter != null) {
                    presenter.deliverItemList(response.a());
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
