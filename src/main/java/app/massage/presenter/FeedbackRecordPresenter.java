/*
 * Loads past feedback entries through a FeedbackRecordModel. loadFeedbackRecords passes the
 * parameter map to the model. showFeedbackRecordListResult delivers the FeedbackBean list to the
 * FeedbackRecordCallback, and showRequestFailure delivers error codes and messages. Neither
 * delivery happens unless AppUtils.isActivityAlive accepts the view.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.FeedbackBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.FeedbackRecordCallback;
import app.massage.model.FeedbackRecordModel;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class FeedbackRecordPresenter implements Presenter<FeedbackRecordCallback>{
    public FeedbackRecordCallback view;
    public FeedbackRecordModel model;

    public FeedbackRecordPresenter(FeedbackRecordCallback view){
        this.attachView(view);
        this.model = new FeedbackRecordModel(this);
    }

    @Override
    public void attachView(FeedbackRecordCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Because the view is nulled before cancelling, a result passed in afterwards meets a null
        // view at the alive check.
        this.view = null;
        this.model.cancel();
    }

    public void loadFeedbackRecords(Map<String, String> params) {
        this.model.loadFeedback(params);
    }

    public void showFeedbackRecordListResult(ObjModeBean<List<FeedbackBean>> result){
        if (AppUtils.isActivityAlive(view)) {
            view.getFeedbackRecordResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }
}
