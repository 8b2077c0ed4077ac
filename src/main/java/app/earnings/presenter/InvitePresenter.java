/*
 * Connects an InviteView to InviteModel. requestInviteStatistics forwards the parameters to the
 * model, and the model's success and failure callbacks reach the view only while
 * AppUtils.isActivityAlive(view) holds.
 */
package app.earnings.presenter;

import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.earnings.model.InviteModel;
import app.earnings.view.InviteView;
import app.mvp.base.Presenter;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * 邀请统计presenter
 */
public class InvitePresenter implements Presenter<InviteView> {
    public InviteView view;
    public InviteModel model;

    public InvitePresenter(InviteView mInviteView) {
        this.attachView(mInviteView);
        this.model = new InviteModel(this);
    }

    @Override
    public void attachView(InviteView inviteView) {
        this.view = inviteView;
    }

    /**
     * Only the view reference is dropped here; the model still points at this presenter, so a call
     * started later would still report back to it.
     */
    @Override
    public void detachView() {
        this.view = null;
        this.model.cancelRequests();
    }

    // 请求邀请统计
    public void requestInviteStatistics(Map<String, String> requestMap){
        model.requestInviteStatistics(requestMap);
    }

    // 邀请统计请求成功
    public void onInviteStatisticsSuccess(ObjModeBean<List<InviteStatisticsBean>> responseBean){
        if (AppUtils.isActivityAlive(view)) {
            view.getInviteStatisticsResult(responseBean);
        }
    }

    // 请求失败
    public void onRequestFailure(int code, String msg){
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code, msg);
        }
    }
}
