/*
 * Submits feedback through a StringPresenter held as the model. submitFeedback hands the parameter
 * map to the model's loadString. showFeedbackResult and showRequestFailure return the string
 * result or the error to the FeedbackCallback. Each return is gated on
 * AppUtils.isActivityAlive(view), and detachView clears the view and cancels the model.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.FeedbackCallback;
import app.presenter2.StringPresenter;
import app.util.AppUtils;

import java.util.Map;

public class FeedbackPresenter implements Presenter<FeedbackCallback> {
    public FeedbackCallback view;
    public StringPresenter model;

    public FeedbackPresenter(FeedbackCallback view) {
        this.attachView(view);
        // The model is created with this presenter after the view is attached.
        this.model = new StringPresenter(this);
    }

    @Override
    public void attachView(FeedbackCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    public void submitFeedback(Map<String, String> params) {
        this.model.loadString(params);
    }

    public void showFeedbackResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view)) {
            view.feedbackResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }

}
