/*
 * Passes a massagist detail request from a MassagistDetailView to a MassagistDetailModel, and
 * forwards the model's success or failure callback to the view when AppUtils.isActivityAlive
 * accepts it.
 */
package app.mvp.massagist.presenter;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.mvp.massagist.view.MassagistDetailView;
import app.util.AppUtils;
import massage.lookup.model.MassagistDetailModel;

import java.util.Map;

public class MassagistDetailPresenter implements Presenter<MassagistDetailView> {

    public MassagistDetailView view;
    public MassagistDetailModel model;

    public MassagistDetailPresenter(MassagistDetailView view) {
        attachView(view);
        model = new MassagistDetailModel(this);
    }

    @Override
    public void detachView() {
        // The view is cleared first, so a response that still arrives is checked against a null
        // view rather than a closed screen; cancelling then stops the model's call.
        this.view = null;
        model.cancelRequest();
    }

    @Override
    public void attachView(MassagistDetailView view) {
        this.view = view;
    }

    public void requestMassagistDetail (Map<String, String> map) {
        model.requestMassagistDetail(map);
    }

    public void onMassagistDetailSuccess(ObjModeBean<MassagistBean> response) {
        if (AppUtils.isActivityAlive(view))
            view.getMassagistResult(response);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code, msg);
    }
}
