package app.presenter2;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.RechargeAmountBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

public class RechargePresenter {
    private app.massage.presenter.RechargePresenter rechargePresenter;
    private l.b<ObjModeBean<String>> stringCall;
    private l.b<ObjModeBean<List<RechargeAmountBean>>> amountCall;
    private l.b<ObjModeBean<PayInfoBean>> payInfoCall;

    public RechargePresenter(app.massage.presenter.RechargePresenter rechargePresenter2) {
        this.rechargePresenter = rechargePresenter2;
    }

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
        this.stringCall =  ApiClient.createService(ApiService.class).checkTech();
        this.stringCall.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(l.l_2<ObjModeBean<String>> response) {
                if (rechargePresenter != null) {
                    rechargePresenter.showIsMassagistResult(response.a());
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
        this.amountCall =  ApiClient.createService(ApiService.class).getMoneyPackageList(params);
        this.amountCall.d(new BaseCallback<ObjModeBean<List<RechargeAmountBean>>>() {
            @Override
            public void onData(l.l_2<ObjModeBean<List<RechargeAmountBean>>> response) {
                if (rechargePresenter != null) {
                    rechargePresenter.showRechargeAmountListResult(response.a());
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
        this.payInfoCall =  ApiClient.createService(ApiService.class).getPayInfo(params);
        this.payInfoCall.d(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onData(l.l_2<ObjModeBean<PayInfoBean>> response) {
                if (rechargePresenter != null) {
                    rechargePresenter.showRechargeResult(response.a());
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
}
