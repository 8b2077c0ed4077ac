/*
 * Runs store searches for a StoreSearchView through StoreListRequest.fetchStores and hands the
 * list of StoreBean results or the failure back to the view when AppUtils.isActivityAlive accepts
 * it. detachView clears the view and cancels the model.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.StoreListRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreBean;

import app.merchant.view.StoreSearchView;

import java.util.List;
import java.util.Map;

public class StoreSearchPresenter implements Presenter<StoreSearchView> {

    public StoreSearchView view;

    public StoreListRequest model;

    public StoreSearchPresenter(StoreSearchView storeSearchView) {
        attachView(storeSearchView);
        // The model keeps this presenter, and onStoreSearchResult and onRequestFailure are the
        // entry points for its answers.
        this.model = new StoreListRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    @Override
    public void attachView(StoreSearchView storeSearchView) {
        this.view = storeSearchView;
    }

    public void requestStoreSearch(Map<String, String> options) {
        // The search options go to fetchStores unchanged.
        this.model.fetchStores(options);
    }

    public void onStoreSearchResult(ObjModeBean<List<StoreBean>> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getStoreSearchResult(objModeBean);
        }
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
