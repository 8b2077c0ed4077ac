/*
 * Sends an explanation request through a FeedbackModel for an ExplainCallback screen. loadExplain
 * passes the caller's parameter map to the model's requestFeedback. showExplainResult and
 * showRequestFailure relay the string result, or the error code and message, to the view.
 * Forwarding happens only when AppUtils.isActivityAlive accepts the view, which detachView sets to
 * null.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.ExplainCallback;
import app.presenter2.FeedbackModel;
import app.util.AppUtils;

import java.util.Map;

public class ExplainPresenter implements Presenter<ExplainCallback>{

    public ExplainCallback view;
    public FeedbackModel model;

    public ExplainPresenter(ExplainCallback view) {
        this.attachView(view);
        this.model = new FeedbackModel(this);
    }

    @Override
    public void attachView(ExplainCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancelRequest();
    }

    public void loadExplain(Map<String, String> params) {
        this.model.requestFeedback(params);
    }

    public void showExplainResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)){
            view.explainResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }

}
