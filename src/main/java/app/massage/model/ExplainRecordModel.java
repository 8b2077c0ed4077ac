/*
 * Loads a list of ExplainBean records through getComplaintUserList and passes either the body or
 * the failure to ExplainRecordPresenter. cancel aborts the pending call.
 */
package app.massage.model;

import com.zaltaro.massage.bean.ExplainBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.ExplainRecordPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

public class ExplainRecordModel {
    /**
     * Despite its name, this field holds the presenter; both callbacks check it for null.
     */
    private ExplainRecordPresenter view;
    private retrofit2.Call<ObjModeBean<List<ExplainBean>>> explainCall;

    public ExplainRecordModel(ExplainRecordPresenter explainRecordPresenter) {
        this.view = explainRecordPresenter;
    }

    /**
     * Does nothing when no call is held; the field stays null until the next loadExplain.
     */
    public void cancel() {
        if (this.explainCall != null) {
            this.explainCall.cancel();
            this.explainCall = null;
        }
    }

    public void loadExplain(Map<String, String> params) {
        // params go to the service unchanged; each load replaces explainCall, so cancel reaches
        // only the latest request.
        this.explainCall =  ApiClient.createService(ApiService.class).getComplaintUserList(params);
        this.explainCall.enqueue(new BaseCallback<ObjModeBean<List<ExplainBean>>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<List<ExplainBean>>> response) {
                if (view != null) {
                    view.showExplainRecordListResult(response.body());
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
