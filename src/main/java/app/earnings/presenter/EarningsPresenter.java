/*
 * Connects an EarningsView to EarningsModel. The view's requests pass straight to the model, and
 * the model's callbacks come back here to be forwarded to the view only while
 * AppUtils.isActivityAlive(view) holds. The constructor attaches the view before creating the
 * model, and detachView clears the view and then cancels the model's calls.
 */
package app.earnings.presenter;

import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.earnings.model.EarningsModel;
import app.earnings.view.EarningsView;
import app.mvp.base.Presenter;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * 收益统计presenter
 */
public class EarningsPresenter implements Presenter<EarningsView> {
    public EarningsView view;
    public EarningsModel model;

    public EarningsPresenter(EarningsView mEarningsView) {
        this.attachView(mEarningsView);
        this.model = new EarningsModel(this);
    }

    @Override
    public void attachView(EarningsView earningsView) {
        this.view = earningsView;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancelRequests();
    }

    // 请求各项收益统计
    public void requestEarningsStatistics(Map<String, String> requestMap){
        model.requestEarningsStatistics(requestMap);
    }

    // 各项收益统计请求成功
    public void onEarningsStatisticsSuccess(ObjModeBean<List<EarningsBean>> responseBean){
        if (AppUtils.isActivityAlive(view)) {
            view.getEarningsStatisticsResult(responseBean);
        }
    }

    // 请求累计收益
    public void requestTotalEarnings(){
        model.requestTotalEarnings();
    }

    // 累计收益请求成功
    public void onTotalEarningsSuccess(ObjModeBean<String> responseBean){
        if (AppUtils.isActivityAlive(view)) {
            view.getTotalEarningsResult(responseBean);
        }
    }

    // 请求失败时回调
    public void onRequestFailure(int code, String msg){
        // Shared by both requests, so the view cannot tell from this call alone which request
        // failed.
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code, msg);
        }
    }
}
