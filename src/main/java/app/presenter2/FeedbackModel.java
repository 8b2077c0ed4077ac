/*
 * Submits user feedback through complaintUser for an ExplainPresenter. It reports the String
 * response body to showExplainResult, or the error code and message to showRequestFailure. The
 * call is stored so cancelRequest can stop it, and each new submission replaces the stored
 * reference.
 */
package app.presenter2;

import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.ExplainPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class FeedbackModel {

    public ExplainPresenter presenter;

    public retrofit2.Call<ObjModeBean<String>> call;

    public FeedbackModel(ExplainPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 反馈意见
     */
    public void requestFeedback(Map<String, String> map) {
        // The map supplies every request field; this class adds none.
        call = ApiClient.createService(ApiService.class).complaintUser(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showExplainResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
