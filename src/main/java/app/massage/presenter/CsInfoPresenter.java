/*
 * Loads customer-service details for a CsInfoCallback screen through a CustomerServiceModel.
 * loadCsInfo starts a request that takes no parameters. showCsInfoResult and showRequestFailure
 * pass the outcome to the view when AppUtils.isActivityAlive accepts it. detachView releases the
 * view before cancelling the model's request.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.CsInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.CsInfoCallback;
import app.presenter2.CustomerServiceModel;
import app.util.AppUtils;

public class CsInfoPresenter implements Presenter<CsInfoCallback> {
    public CsInfoCallback view;
    public CustomerServiceModel model;

    public CsInfoPresenter(CsInfoCallback view) {
        this.attachView(view);
        // The model receives this presenter at construction, after the view is already attached.
        this.model = new CustomerServiceModel(this);
    }

    @Override
    public void attachView(CsInfoCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancelRequest();
    }

    public void loadCsInfo(){
        this.model.requestCustomerService();
    }

    public void showCsInfoResult(ObjModeBean<CsInfoBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getCsInfoResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }
}
