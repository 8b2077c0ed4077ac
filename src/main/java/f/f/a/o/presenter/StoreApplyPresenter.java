/*
 * Sends a store application for a StoreApplyView through PayInfoRequest.fetchPayInfo. It returns
 * either the PayInfoBean response or the failure code and message, each only when
 * AppUtils.isActivityAlive accepts the view.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.PayInfoRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;

import app.merchant.view.StoreApplyView;

import java.util.Map;

public class StoreApplyPresenter implements Presenter<StoreApplyView> {

    public StoreApplyView view;

    public PayInfoRequest model;

    public StoreApplyPresenter(StoreApplyView storeApplyView) {
        attachView(storeApplyView);
        this.model = new PayInfoRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        // The model's call is cancelled after the view reference is dropped.
        this.model.cancel();
    }

    @Override
    public void attachView(StoreApplyView storeApplyView) {
        this.view = storeApplyView;
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }

    public void requestStoreApply(Map<String, String> options) {
        // The options map goes to fetchPayInfo unchanged, and the answer carries a PayInfoBean.
        this.model.fetchPayInfo(options);
    }

    public void onStoreApplyResult(ObjModeBean<PayInfoBean> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.storeApplyResult(objModeBean);
        }
    }
}
