/*
 * Reads a configuration value through ConfigValueModel with the caller's parameter map and passes
 * the string result with a reason string, or a failure code and message, to a SysParamView.
 * Delivery checks AppUtils.isActivityAlive(view) first. detachView clears the view and cancels the
 * model's request.
 */
package app.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.home.model.ConfigValueModel;
import app.mvp.base.Presenter;
import app.util.AppUtils;
import app.view.SysParamView;

import java.util.Map;

public class SysParamPresenter implements Presenter<SysParamView> {

    public SysParamView view;
    public ConfigValueModel model;

    public SysParamPresenter(SysParamView view) {
        this.attachView(view);
        // The model is built after attachView, so it receives a presenter whose view is already
        // set.
        model = new ConfigValueModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }

    public void requestSysParam(Map<String, String> params) {
        model.requestConfigValue(params);
    }

    /**
     * The reason string travels beside the result untouched; this presenter neither reads nor
     * checks it.
     */
    public void deliverSysParam(ObjModeBean<String> objModeBean, String reason) {
        if (AppUtils.isActivityAlive(view)) {
            view.getSysParamResult(objModeBean, reason);
        }
    }

    @Override
    public void attachView(SysParamView view) {
        this.view = view;
    }

    public void deliverFailure(int code, String errorMessage) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }

}
