/*
 * Submits feedback parameters with submitComplaintMfb and passes the outcome to a
 * FeedbackPresenter: showFeedbackResult on success, and showRequestFailure with the status code
 * and message on error. The single in-flight call is kept in stringCall so cancel can stop it and
 * clear the field.
 */
package app.presenter2;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

public class StringPresenter {
    private app.massage.presenter.FeedbackPresenter view;
    private retrofit2.Call<ObjModeBean<String>> stringCall;

    public StringPresenter(app.massage.presenter.FeedbackPresenter feedbackPresenter) {
        this.view = feedbackPresenter;
    }

    public void cancel() {
        if (this.stringCall != null) {
            this.stringCall.cancel();
            this.stringCall = null;
        }
    }

    public void loadString(Map<String, String> params) {
        // A second call made before the first completes overwrites stringCall, leaving cancel able
        // to stop only the newer request.
        this.stringCall =  ApiClient.createService(ApiService.class).submitComplaintMfb(params);
        this.stringCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<String>> response) {
                if (view != null) {
                    view.showFeedbackResult(response.body());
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
