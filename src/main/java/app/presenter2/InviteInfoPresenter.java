package app.presenter2;

import com.zaltaro.massage.bean.InviteInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.InviteListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

public class InviteInfoPresenter {
    private InviteListPresenter view;
    private l.b<ObjModeBean<List<InviteInfoBean>>> inviteInfoCall;

    public InviteInfoPresenter(InviteListPresenter inviteListPresenter) {
        this.view = inviteListPresenter;
    }

    public void cancel() {
        if (this.inviteInfoCall != null) {
            this.inviteInfoCall.cancel();
            this.inviteInfoCall = null;
        }
    }

    public void loadInviteInfo(Map<String, String> params) {
        this.inviteInfoCall =  ApiClient.createService(ApiService.class).getInviteUserList(params);
        this.inviteInfoCall.d(new BaseCallback<ObjModeBean<List<InviteInfoBean>>>() {
            @Override
            public void onData(l.l_2<ObjModeBean<List<InviteInfoBean>>> response) {
                if (view != null) {
                    view.showInviteListResult(response.a());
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
