/*
 * Sends the agent-center statistics requests through the shared API service and reports each
 * outcome to the owning AgentPresenter. Each of the four request methods builds a new Retrofit
 * call, stores it in its own field and enqueues it. The callback then passes the body to the
 * matching presenter success method, and every failure to the one shared onRequestFailure.
 * cancelRequests aborts the calls still held, and AgentPresenter.detachView calls it when the view
 * goes away.
 */
package app.earnings.model;

import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.InviteOrderStatisticsBean;
import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.earnings.presenter.AgentPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 代理中心model
 */
public class AgentModel {
    /**
     * Each field keeps the latest call of one request kind so cancelRequests can reach it; a new
     * request overwrites the reference held before.
     */
    public retrofit2.Call<ObjModeBean<List<EarningsBean>>> earningsCall;
    public retrofit2.Call<ObjModeBean<String>> totalEarningsCall;
    public retrofit2.Call<ObjModeBean<List<InviteStatisticsBean>>> inviteCall;
    public retrofit2.Call<ObjModeBean<List<InviteOrderStatisticsBean>>> inviteOrderCall;

    /**
     * Receiver of every result; each callback checks it for null before use.
     */
    public AgentPresenter presenter;

    public AgentModel(AgentPresenter presenter) {
        this.presenter = presenter;
    }

    // 取消网络请求
    public void cancelRequests() {
        // Each call is cancelled and then set to null, so calling cancelRequests again, or before
        // any request, does nothing.
        if (earningsCall != null) {
            earningsCall.cancel();
            earningsCall = null;
        }
        if (totalEarningsCall != null) {
            totalEarningsCall.cancel();
            totalEarningsCall = null;
        }
        if (inviteCall != null) {
            inviteCall.cancel();
            inviteCall = null;
        }
        if (inviteOrderCall != null) {
            inviteOrderCall.cancel();
            inviteOrderCall = null;
        }
    }

    // 请求会员返利各项统计
    public void requestEarningsStatistics(Map<String, String> requestMap) {
        // A fresh call is built each time because a Retrofit Call can be enqueued only once;
        // requestMap goes to countFranchOrder unchanged.
        earningsCall = ApiClient.createService(ApiService.class).countFranchOrder(requestMap);
        // enqueue returns at once; onError or onData runs later, after this method has returned.
        earningsCall.enqueue(new BaseCallback<ObjModeBean<List<EarningsBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    // All four requests share this failure path, so the presenter gets only the
                    // code and message, not which request failed.
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<EarningsBean>>> response) {
                if (presenter != null) {
                    // response.body() is passed on as it is; this class does no checks on the body
                    // or on what it contains.
                    presenter.onEarningsStatisticsSuccess(response.body());
                }
            }
        });
    }

    // 请求会员返利累计收益
    public void requestTotalEarnings() {
        // Takes no parameters; the total comes back as a String inside ObjModeBean.
        totalEarningsCall = ApiClient.createService(ApiService.class).countFranchOrderSum();
        totalEarningsCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onTotalEarningsSuccess(response.body());
                }
            }
        });
    }

    // 请求邀请统计
    public void requestInviteStatistics(Map<String, String> requestMap) {
        // requestMap is passed to countInviteUser unchanged, and the new call replaces any earlier
        // inviteCall reference.
        inviteCall = ApiClient.createService(ApiService.class).countInviteUser(requestMap);
        inviteCall.enqueue(new BaseCallback<ObjModeBean<List<InviteStatisticsBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<InviteStatisticsBean>>> response) {
                if (presenter != null) {
                    presenter.onInviteStatisticsSuccess(response.body());
                }
            }
        });
    }

    // 请求会员成交统计
    public void requestInviteOrderStatistics(Map<String, String> requestMap) {
        // requestMap is passed to countInviteFranchOrder unchanged; the body comes back as a list
        // of InviteOrderStatisticsBean.
        inviteOrderCall = ApiClient.createService(ApiService.class).countInviteFranchOrder(requestMap);
        inviteOrderCall.enqueue(new BaseCallback<ObjModeBean<List<InviteOrderStatisticsBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<InviteOrderStatisticsBean>>> response) {
                if (presenter != null) {
                    presenter.onInviteOrderStatisticsSuccess(response.body());
                }
            }
        });
    }
}
