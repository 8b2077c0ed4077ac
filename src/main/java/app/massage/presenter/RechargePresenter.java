/*
 * Runs a recharge screen through a RechargeModel with three independent requests. They are
 * checkIsMassagist, which takes no parameters, a load of RechargeAmountBean options, and
 * submitRecharge, which returns a PayInfoBean. Each request has its own show* method that forwards
 * to the RechargeCallback, and all three share showRequestFailure. Every forward requires
 * AppUtils.isActivityAlive to accept the view.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.RechargeAmountBean;

import app.mvp.base.Presenter;
import app.massage.callback.RechargeCallback;
import app.massage.model.RechargeModel;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class RechargePresenter implements Presenter<RechargeCallback> {

    public RechargeCallback view;

    public RechargeModel model;

    public RechargePresenter(RechargeCallback view) {
        this.attachView(view);
        this.model = new RechargeModel(this);
    }

    @Override
    public void attachView(RechargeCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    public void checkIsMassagist(){
        // This request sends no parameters. Its string result comes back through
        // showIsMassagistResult.
        this.model.loadStringData();
    }

    public void showIsMassagistResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view)){
            view.getIsMassagistResult(result);
        }
    }

    public void loadRechargeAmounts(Map<String, String> params) {
        this.model.loadRechargeAmounts(params);
    }

    public void showRechargeAmountListResult(ObjModeBean<List<RechargeAmountBean>> result) {
        if (AppUtils.isActivityAlive(view)){
            view.getRechargeAmountListResult(result);
        }
    }

    public void submitRecharge(Map<String, String> params) {
        // Submitting goes through the model's loadPayInfo, so the result is pay info rather than a
        // plain string.
        this.model.loadPayInfo(params);
    }

    public void showRechargeResult(ObjModeBean<PayInfoBean> result) {
        if (AppUtils.isActivityAlive(view)){
            view.rechargeResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }

}
