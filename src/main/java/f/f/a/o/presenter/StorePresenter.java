/*
 * Loads one store's details for a StoreView via StoreDetailRequest.fetchStoreDetail and returns
 * either the StoreBean response or the failure. Each is forwarded only when
 * AppUtils.isActivityAlive accepts the view, and detachView clears the view and cancels the model.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.StoreDetailRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;

import app.merchant.view.StoreView;

import java.util.Map;

public class StorePresenter implements Presenter<StoreView> {

    public StoreView view;

    public StoreDetailRequest model;

    public StorePresenter(StoreView storeView) {
        attachView(storeView);
        // Created after attachView, so the view is set before the model holds this presenter.
        this.model = new StoreDetailRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    @Override
    public void attachView(StoreView storeView) {
        this.view = storeView;
    }

    public void requestStore(Map<String, String> options) {
        // The options map goes to fetchStoreDetail unchanged.
        this.model.fetchStoreDetail(options);
    }

    public void onStoreResult(ObjModeBean<StoreBean> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getStoreResult(objModeBean);
        }
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
