/*
 * Connects the platform rebate view to PlatformEarningsModel. The load methods pass straight to
 * the model, and the model's results come back through onStatisticsSuccess, onTotalEarningsSuccess
 * and onRequestFailure. Each of these forwards to the view only while AppUtils.isActivityAlive
 * accepts it. detachView drops the view and calls the model's cancelRequests.
 */
package app.earnings.presenter2;

import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.earnings.model.PlatformEarningsModel;
import app.earnings.view.EarningsView;
import app.mvp.base.Presenter;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * 平台返利收益统计presenter
 */
public class EarningsPresenter implements Presenter<EarningsView> {
    public EarningsView view;
    public PlatformEarningsModel model;

    public EarningsPresenter(EarningsView mEarningsView) {
        this.attachView(mEarningsView);
        // The model is given this presenter so it can call back into the on-success and failure
        // methods below.
        this.model = new PlatformEarningsModel(this);
    }

    @Override
    public void attachView(EarningsView earningsView) {
        this.view = earningsView;
    }

    @Override
    public void detachView() {
        // The view is cleared first, so a callback that arrives afterwards checks null instead of
        // the detached view.
        this.view = null;
        this.model.cancelRequests();
    }

    // 请求平台返利各项统计
    public void loadStatistics(Map<String, String> requestMap) {
        model.loadStatistics(requestMap);
    }

    // 平台返利各项统计请求成功
    public void onStatisticsSuccess(ObjModeBean<List<EarningsBean>> responseBean) {
        // The result is dropped when the view no longer passes the alive check.
        if (AppUtils.isActivityAlive(view)) {
            view.getEarningsStatisticsResult(responseBean);
        }
    }

    // 请求平台返利累计收益
    public void loadTotalEarnings() {
        model.loadTotalEarnings();
    }

    // 累计收益请求成功
    public void onTotalEarningsSuccess(ObjModeBean<String> responseBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getTotalEarningsResult(responseBean);
        }
    }

    // 请求失败时回调
    public void onRequestFailure(int code, String msg) {
        // Any load that fails ends here, with only the code and message.
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
