package app.presenter2;

import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.ExplainPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import l.l_2;

public class FeedbackModel {

    public ExplainPresenter presenter;

    public l.b<ObjModeBean<String>> call;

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
        call = ApiClient.createService(ApiService.class).complaintUser(map);
        call.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showExplainResult(response.a());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
