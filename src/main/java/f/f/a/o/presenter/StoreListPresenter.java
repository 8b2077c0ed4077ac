/*
 * Loads nearby stores for a StoreListCallback through NearbyStoreRequest.fetchNearbyStores and
 * passes the store list or the failure back when AppUtils.isActivityAlive accepts it. The callback
 * is attached in the constructor before the model is created with this presenter. detachView
 * clears it and cancels the model.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.NearbyStoreRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;

import app.merchant.view.StoreListCallback;

import java.util.List;
import java.util.Map;

public class StoreListPresenter implements Presenter<StoreListCallback> {

    public StoreListCallback view;

    public NearbyStoreRequest model;

    public StoreListPresenter(StoreListCallback storeListCallback) {
        attachView(storeListCallback);
        this.model = new NearbyStoreRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    @Override
    public void attachView(StoreListCallback storeListCallback) {
        this.view = storeListCallback;
    }

    public void requestStoreList(Map<String, String> options) {
        // The options map is passed to fetchNearbyStores as given.
        this.model.fetchNearbyStores(options);
    }

    public void onStoreListResult(ObjModeBean<List<StoreBean>> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getStoreListResult(objModeBean);
        }
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
