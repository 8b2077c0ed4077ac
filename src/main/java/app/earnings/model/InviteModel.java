/*
 * Sends the invite-statistics request for InvitePresenter and returns the result to it.
 * requestInviteStatistics stores and enqueues one Retrofit call, and its callback hands the
 * response body to onInviteStatisticsSuccess or the error code and message to onRequestFailure.
 * cancelRequests cancels and forgets that call, and InvitePresenter.detachView triggers it.
 */
package app.earnings.model;

import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.earnings.presenter.InvitePresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 邀请统计model
 */
public class InviteModel {
    public retrofit2.Call<ObjModeBean<List<InviteStatisticsBean>>> inviteCall;

    public InvitePresenter presenter;

    public InviteModel(InvitePresenter mInvitePresenter) {
        this.presenter = mInvitePresenter;
    }

    /**
     * Nulling the field after cancel makes a repeated call, for example a second detachView, do
     * nothing.
     */
    public void cancelRequests() {
        if (inviteCall != null) {
            inviteCall.cancel();
            inviteCall = null;
        }
    }

    // 请求邀请统计
    public void requestInviteStatistics(Map<String, String> requestMap) {
        inviteCall = ApiClient.createService(ApiService.class).countDistInviteUser(requestMap);
        inviteCall.enqueue(new BaseCallback<ObjModeBean<List<InviteStatisticsBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<InviteStatisticsBean>>> response) {
                if (presenter != null){
                    presenter.onInviteStatisticsSuccess(response.body());
                }
            }
        });
    }
}
