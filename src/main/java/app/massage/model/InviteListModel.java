/*
 * Loads a list of InviteInfoBean entries through getInviteUserList and passes either the body or
 * the failure to InvitePresenter. cancel aborts the pending call.
 */
package app.massage.model;

import com.zaltaro.massage.bean.InviteInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.InvitePresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

public class InviteListModel {
    /**
     * Despite its name, this field holds the presenter; both callbacks check it for null.
     */
    private InvitePresenter view;
    private retrofit2.Call<ObjModeBean<List<InviteInfoBean>>> inviteInfoCall;

    public InviteListModel(InvitePresenter inviteListPresenter) {
        this.view = inviteListPresenter;
    }

    /**
     * Does nothing when no call is held; the field stays null until the next loadInviteInfo.
     */
    public void cancel() {
        if (this.inviteInfoCall != null) {
            this.inviteInfoCall.cancel();
            this.inviteInfoCall = null;
        }
    }

    public void loadInviteInfo(Map<String, String> params) {
        // params go to the service unchanged; each load replaces inviteInfoCall, so cancel reaches
        // only the latest request.
        this.inviteInfoCall =  ApiClient.createService(ApiService.class).getInviteUserList(params);
        this.inviteInfoCall.enqueue(new BaseCallback<ObjModeBean<List<InviteInfoBean>>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<List<InviteInfoBean>>> response) {
                if (view != null) {
                    view.showInviteListResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (view != null) {
                    // Failures reach the presenter as a status code and message only.
                    view.showRequestFailure(statusCode, msg);
                }
            }
        });
    }
}
