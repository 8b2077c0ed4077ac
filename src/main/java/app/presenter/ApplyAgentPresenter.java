/*
 * Passes the caller's parameter map to CommonModel.requestString and hands the string result, or a
 * failure code and message, to an ApplyAgentView. Each delivery first checks
 * AppUtils.isActivityAlive(view). detachView drops the view and then cancels the model's request.
 */
package app.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.home.model.CommonModel;
import app.mvp.base.Presenter;
import app.util.AppUtils;
import app.view.ApplyAgentView;

import java.util.Map;

public class ApplyAgentPresenter implements Presenter<ApplyAgentView> {
    public ApplyAgentView view;

    public CommonModel model;

    public ApplyAgentPresenter(ApplyAgentView view) {
        attachView(view);
        // The model is created after attachView, so it is handed a presenter whose view is already
        // in place.
        model = new CommonModel(this);
    }

    @Override
    public void detachView() {
        view = null;
        model.cancelRequest();
    }

    public void requestApplyAgent(Map<String, String> params) {
        // The map goes to the model unchanged, so its keys and values are the caller's to supply.
        model.requestString( params);
    }

    public void deliverApplyAgent(ObjModeBean<String> objModeBean) {

        if (AppUtils.isActivityAlive(view)) {
            view.applyAgentResult(objModeBean);
        }
    }

    @Override
    public void attachView(ApplyAgentView view) {
        this.view = view;
    }

    public void deliverFailure(int code, String errorMessage) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }
}
