package app.earnings.model;

import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.earnings.presenter.InvitePresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import l.l_2;

/**
 * 邀请统计model
 */
public class InviteModel {
    public l.b<ObjModeBean<List<InviteStatisticsBean>>> inviteCall;

    public InvitePresenter presenter;

    public InviteModel(InvitePresenter mInvitePresenter) {
        this.presenter = mInvitePresenter;
    }

    public void cancelRequests() {
        if (inviteCall != null) {
            inviteCall.cancel();
            inviteCall = null;
        }
    }

    // 请求邀请统计
    public void requestInviteStatistics(Map<String, String> requestMap) {
        inviteCall = ApiClient.createService(ApiService.class).countDistInviteUser(requestMap);
        inviteCall.d(new BaseCallback<ObjModeBean<List<InviteStatisticsBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<List<InviteStatisticsBean>>> response) {
                if (presenter != null){
                    presenter.onInviteStatisticsSuccess(response.a());
                }
            }
        });
    }
}
