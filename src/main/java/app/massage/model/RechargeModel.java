/*
 * Runs the three network requests of the recharge screen for RechargePresenter. checkTech returns
 * a string that goes to showIsMassagistResult. getMoneyPackageList returns the RechargeAmountBean
 * list for showRechargeAmountListResult. submit returns a PayInfoBean for showRechargeResult. Each
 * load method builds a new call, stores it in its own field and enqueues it, and every failure
 * goes to the one showRequestFailure. cancel aborts all three calls still held.
 */
package app.massage.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.RechargeAmountBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

public class RechargeModel {
    /**
     * Receiver of all results; each callback checks it for null before use.
     */
    private app.massage.presenter.RechargePresenter rechargePresenter;
    /**
     * One field per request kind, so cancel can reach each pending call separately; a new load of
     * the same kind overwrites the field.
     */
    private retrofit2.Call<ObjModeBean<String>> stringCall;
    private retrofit2.Call<ObjModeBean<List<RechargeAmountBean>>> amountCall;
    private retrofit2.Call<ObjModeBean<PayInfoBean>> payInfoCall;

    public RechargeModel(app.massage.presenter.RechargePresenter rechargePresenter2) {
        this.rechargePresenter = rechargePresenter2;
    }

    /**
     * The three checks are independent, so their order does not matter; each cleared field makes a
     * later cancel do nothing for that kind.
     */
    public void cancel() {
        if (this.amountCall != null) {
            this.amountCall.cancel();
            this.amountCall = null;
        }
        if (this.payInfoCall != null) {
            this.payInfoCall.cancel();
            this.payInfoCall = null;
        }
        if (this.stringCall != null) {
            this.stringCall.cancel();
            this.stringCall = null;
        }
    }

    public void loadStringData() {
        // checkTech takes no parameters; its String body is passed to the presenter without being
        // read here.
        this.stringCall =  ApiClient.createService(ApiService.class).checkTech();
        this.stringCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<String>> response) {
                if (rechargePresenter != null) {
                    rechargePresenter.showIsMassagistResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (rechargePresenter != null) {
                    rechargePresenter.showRequestFailure(statusCode, msg);
                }
            }
        });
    }

    public void loadRechargeAmounts(Map<String, String> params) {
        // params go to getMoneyPackageList unchanged; the list body is passed on as it is.
        this.amountCall =  ApiClient.createService(ApiService.class).getMoneyPackageList(params);
        this.amountCall.enqueue(new BaseCallback<ObjModeBean<List<RechargeAmountBean>>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<List<RechargeAmountBean>>> response) {
                if (rechargePresenter != null) {
                    rechargePresenter.showRechargeAmountListResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (rechargePresenter != null) {
                    rechargePresenter.showRequestFailure(statusCode, msg);
                }
            }
        });
    }

    public void loadPayInfo(Map<String, String> params) {
        // params go to submit unchanged; the resulting PayInfoBean body is handed to
        // showRechargeResult untouched.
        this.payInfoCall =  ApiClient.createService(ApiService.class).submit(params);
        this.payInfoCall.enqueue(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<PayInfoBean>> response) {
                if (rechargePresenter != null) {
                    rechargePresenter.showRechargeResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                // Failures of all three requests arrive at the same presenter method, with only
                // the code and message.
                if (rechargePresenter != null) {
                    rechargePresenter.showRequestFailure(statusCode, msg);
                }
            }
        });
    }
}
