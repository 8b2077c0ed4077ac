package app.presenter2;

import com.zaltaro.massage.bean.FeedbackBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.FeedbackRecordPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

public class FeedbackPresenter {
    private FeedbackRecordPresenter view;
    private l.b<ObjModeBean<List<FeedbackBean>>> feedbackCall;

    public FeedbackPresenter(FeedbackRecordPresenter feedbackRecordPresenter) {
        this.view = feedbackRecordPresenter;
    }

    public void cancel() {
        if (this.feedbackCall != null) {
            this.feedbackCall.cancel();
            this.feedbackCall = null;
        }
    }

    public void loadFeedback(Map<String, String> params) {
        this.feedbackCall =  ApiClient.createService(ApiService.class).getComplaintMfbList(params);
        this.feedbackCall.d(new BaseCallback<ObjModeBean<List<FeedbackBean>>>() {
            @Override
            public void onData(l.l_2<ObjModeBean<List<FeedbackBean>>> response) {
                if (view != null) {
                    view.showFeedbackRecordListResult(response.a());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (view != null) {
                    view.showRequestFailure(statusCode, msg);
                }
            }
        });
    }
}
