/*
 * Sits between the agent-center view and AgentModel. Request methods pass straight through to the
 * model, and the model's callbacks come back here to be forwarded to the view. Each forward first
 * asks AppUtils.isActivityAlive whether the view can still take results. The constructor attaches
 * the view before it creates the model, and detachView clears the view and calls the model's
 * cancelRequests.
 */
package app.earnings.presenter;

import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.InviteOrderStatisticsBean;
import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.earnings.model.AgentModel;
import app.earnings.view.AgentView;
import app.mvp.base.Presenter;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * 代理中心presenter
 */
public class AgentPresenter implements Presenter<AgentView> {
    public AgentView view;
    public AgentModel model;

    public AgentPresenter(AgentView agentView) {
        this.attachView(agentView);
        // The model keeps this presenter as its callback target, so the presenter and its model
        // are created as a pair.
        this.model = new AgentModel(this);
    }

    @Override
    public void attachView(AgentView agentView) {
        this.view = agentView;
    }

    @Override
    public void detachView() {
        // The view is cleared before the calls are cancelled, so any later callback passes null to
        // isActivityAlive rather than the old view.
        this.view = null;
        this.model.cancelRequests();
    }

    // 请求会员返利各项统计
    public void requestEarningsStatistics(Map<String, String> requestMap) {
        model.requestEarningsStatistics(requestMap);
    }

    public void onEarningsStatisticsSuccess(ObjModeBean<List<EarningsBean>> responseBean) {
        // When the alive check fails, the result is dropped, not kept for later.
        if (AppUtils.isActivityAlive(view)) {
            view.getEarningsStatisticsResult(responseBean);
        }
    }

    // 请求会员返利累计收益
    public void requestTotalEarnings() {
        model.requestTotalEarnings();
    }

    public void onTotalEarningsSuccess(ObjModeBean<String> responseBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getTotalEarningsResult(responseBean);
        }
    }

    // 请求邀请统计
    public void requestInviteStatistics(Map<String, String> requestMap) {
        model.requestInviteStatistics(requestMap);
    }

    public void onInviteStatisticsSuccess(ObjModeBean<List<InviteStatisticsBean>> responseBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getInviteStatisticsResult(responseBean);
        }
    }

    // 请求会员成交统计
    public void requestInviteOrderStatistics(Map<String, String> requestMap) {
        model.requestInviteOrderStatistics(requestMap);
    }

    public void onInviteOrderStatisticsSuccess(ObjModeBean<List<InviteOrderStatisticsBean>> responseBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getInviteOrderStatisticsResult(responseBean);
        }
    }

    // 请求失败时回调
    public void onRequestFailure(int code, String msg) {
        // Failures from all four requests arrive here, with only the code and the message.
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
