package app.presenter2;

import com.zaltaro.massage.bean.InviteBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

public class InvitePresenter {
    private app.massage.presenter.InvitePresenter view;
    private l.b<ObjModeBean<InviteBean>> inviteCall;
    private l.b<ObjModeBean<String>> stringCall;

    public InvitePresenter(app.massage.presenter.InvitePresenter invitePresenter) {
        this.view = invitePresenter;
    }

    public void cancel() {
        if (this.inviteCall != null) {
            this.inviteCall.cancel();
            this.inviteCall = null;
        }
    }

    public void loadInvite() {
        this.inviteCall =  ApiClient.createService(ApiService.class).getMyInviteCode();
        this.inviteCall.d(new BaseCallback<ObjModeBean<InviteBean>>() {
            @Override
            public void onData(l.l_2<ObjModeBean<InviteBean>> response) {
                if (view != null) {
                    view.showInviteInfoResult(response.a());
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

    public void loadString(Map<String, String> params) {
        this.stringCall =  ApiClient.createService(ApiService.class).getUserQrcode(params);
        this.stringCall.d(new BaseCallback<ObjModeBean<String> >() {
            @Override
            public void onData(l.l_2<ObjModeBean<String> > response) {
                if (view != null) {
                    view.showInviteUrlResult(response.a());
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
