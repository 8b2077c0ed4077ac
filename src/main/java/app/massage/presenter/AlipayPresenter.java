/*
 * Drives an Alipay account screen through an AlipayAccountPresenter held as its model. Loading the
 * account, setAlipayAccount (handled by the model's bindAlipayAccount) and withdraw each start one
 * model call. The matching show* method returns each result to the AlipayCallback. All three flows
 * share showRequestFailure, which passes the numeric code and message through unchanged, and every
 * forward is gated on AppUtils.isActivityAlive(view).
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.AlipayAccountBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.AlipayCallback;
import app.presenter2.AlipayAccountPresenter;
import app.util.AppUtils;

import java.util.Map;

public class AlipayPresenter implements Presenter<AlipayCallback> {

    public AlipayCallback view;

    public AlipayAccountPresenter model;

    public AlipayPresenter(AlipayCallback view) {
        this.attachView(view);
        this.model = new AlipayAccountPresenter(this);
    }

    @Override
    public void attachView(AlipayCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // This model is stopped with cancel rather than cancelRequest, and only after the view
        // reference is dropped.
        this.model.cancel();
    }

    public void loadAlipayAccount() {
        this.model.loadAlipayAccount();
    }

    public void showAlipayAccountResult(ObjModeBean<AlipayAccountBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getAlipayAccountResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }

    public void setAlipayAccount(Map<String, String> params) {
        this.model.bindAlipayAccount(params);
    }

    public void showSetAlipayAccountResult(ObjModeBean<AlipayAccountBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.setAlipayAccountResult(result);
        }
    }

    public void withdraw(Map<String, String> params) {
        // The withdraw parameters go to the model's loadBindResult. showWithdrawResult carries a
        // plain string payload, not the AlipayAccountBean used by the account results.
        this.model.loadBindResult(params);
    }

    public void showWithdrawResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.withdrawResult(result);
        }
    }
}
