/*
 * Serves a MerchantView with two calls over MerchantRequest. requestMerchantInfo loads the
 * merchant's info with no parameters, and requestScanOrder submits a scanned order via
 * submitMerchantForm. Results enter through onMerchantInfoResult, onScanOrderResult or the shared
 * onRequestFailure, each forwarded only while AppUtils.isActivityAlive accepts the view.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.MerchantRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.MerchantInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.merchant.view.MerchantView;

import java.util.Map;

public class ScanPresenter implements Presenter<MerchantView> {

    public MerchantView view;

    public MerchantRequest model;

    public ScanPresenter(MerchantView merchantView) {
        attachView(merchantView);
        this.model = new MerchantRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    @Override
    public void attachView(MerchantView merchantView) {
        this.view = merchantView;
    }

    public void requestMerchantInfo() {
        // Takes no options, so any merchant identification is left to the model.
        this.model.fetchMerchantInfo();
    }

    public void onMerchantInfoResult(ObjModeBean<MerchantInfoBean> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getMerchantInfoResult(objModeBean);
        }
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }

    public void requestScanOrder(Map<String, String> options) {
        // submitMerchantForm receives the caller's map as given.
        this.model.submitMerchantForm(options);
    }

    public void onScanOrderResult(ObjModeBean<String> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.scanOrderResult(objModeBean);
        }
    }
}
