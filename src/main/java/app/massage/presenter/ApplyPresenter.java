/*
 * Backs an application screen with an ActionPresenter model. submitApply sends the form parameters
 * and requestAuthCode sends its own parameter map. showApplyResult and showAuthCodeResult carry
 * each outcome back to the ApplyCallback. Both flows report errors through the single
 * showRequestFailure, and each forward happens only when AppUtils.isActivityAlive accepts the
 * view.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.ApplyCallback;
import app.presenter2.ActionPresenter;
import app.util.AppUtils;

import java.util.Map;

public class ApplyPresenter implements Presenter<ApplyCallback> {

    public ApplyCallback view;

    public ActionPresenter model;

    public ApplyPresenter(ApplyCallback view) {

        this.attachView(view);
        this.model = new ActionPresenter(this);
    }

    @Override
    public void attachView(ApplyCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // The view is set to null before the model is cancelled.
        this.model.cancel();
    }

    public void submitApply(Map<String, String> params) {
        this.model.submitAction(params);
    }

    /**
     * The apply result carries an untyped Object payload, while the auth-code result carries a
     * String.
     */
    public void showApplyResult(ObjModeBean<Object> result) {
        if (AppUtils.isActivityAlive(view)) {
            this.view.applyResult(result);
        }
    }

    public void requestAuthCode(Map<String, String> params) {
        this.model.loadString(params);
    }

    public void showAuthCodeResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view)) {
            this.view.getAuthCodeResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }

}
