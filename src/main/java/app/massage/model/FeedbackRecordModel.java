/*
 * Loads a list of FeedbackBean records through getComplaintMfbList and passes either the body or
 * the failure to FeedbackRecordPresenter. cancel aborts the pending call.
 */
package app.massage.model;

import com.zaltaro.massage.bean.FeedbackBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.FeedbackRecordPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

public class FeedbackRecordModel {
    /**
     * Despite its name, this field holds the presenter; both callbacks check it for null.
     */
    private FeedbackRecordPresenter view;
    private retrofit2.Call<ObjModeBean<List<FeedbackBean>>> feedbackCall;

    public FeedbackRecordModel(FeedbackRecordPresenter feedbackRecordPresenter) {
        this.view = feedbackRecordPresenter;
    }

    /**
     * Does nothing when no call is held; the field stays null until the next loadFeedback.
     */
    public void cancel() {
        if (this.feedbackCall != null) {
            this.feedbackCall.cancel();
            this.feedbackCall = null;
        }
    }

    public void loadFeedback(Map<String, String> params) {
        // params go to the service unchanged; each load replaces feedbackCall, so cancel reaches
        // only the latest request.
        this.feedbackCall =  ApiClient.createService(ApiService.class).getComplaintMfbList(params);
        this.feedbackCall.enqueue(new BaseCallback<ObjModeBean<List<FeedbackBean>>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<List<FeedbackBean>>> response) {
                if (view != null) {
                    view.showFeedbackRecordListResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                // Failures reach the presenter as a status code and message only.
                if (view != null) {
                    view.showRequestFailure(statusCode, msg);
                }
            }
        });
    }
}
