/*
 * Loads and saves a payout account configuration and submits a withdrawal request through
 * ApiService, reporting each outcome to an AlipayPresenter view. loadAlipayAccount calls
 * getRemitConfig, bindAlipayAccount calls setRemitConfig, and loadBindResult calls submitRemit.
 * The first two share the alipayCall field and the last uses stringCall. Each success goes to its
 * own view method, and every failure goes to showRequestFailure with the status code and message.
 * cancel stops whichever calls are still held and clears them.
 */
package app.presenter2;

import com.zaltaro.massage.bean.AlipayAccountBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.AlipayPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

public class AlipayAccountPresenter {
    private AlipayPresenter view;
    private retrofit2.Call<ObjModeBean<String>> stringCall;
    private retrofit2.Call<ObjModeBean<AlipayAccountBean>> alipayCall;

    public AlipayAccountPresenter(AlipayPresenter alipayAccountPresenter) {
        this.view = alipayAccountPresenter;
    }

    /**
     * Cancels stringCall before alipayCall and nulls each one, so a later cancel with nothing
     * pending does nothing.
     */
    public void cancel() {
        if (this.stringCall != null) {
            this.stringCall.cancel();
            this.stringCall = null;
        }
        if (this.alipayCall != null) {
            this.alipayCall.cancel();
            this.alipayCall = null;
        }
    }

    /**
     * Takes no parameters and reads the current configuration; the parsed body is reported through
     * showAlipayAccountResult.
     */
    public void loadAlipayAccount() {
        this.alipayCall = ApiClient.createService(ApiService.class).getRemitConfig();
        this.alipayCall.enqueue(new BaseCallback<ObjModeBean<AlipayAccountBean>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<AlipayAccountBean>> response) {
                if (view != null) {
                    view.showAlipayAccountResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (view != null) {
                    view.showRequestFailure(statusCode, msg);
                }
            }
        });
    }

    public void bindAlipayAccount(Map<String, String> params) {
        // Reuses the alipayCall field, so a load still in flight has its handle overwritten and
        // cancel can then stop only this newer save request.
        this.alipayCall = ApiClient.createService(ApiService.class).setRemitConfig(params);
        this.alipayCall.enqueue(new BaseCallback<ObjModeBean<AlipayAccountBean>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<AlipayAccountBean>> response) {
                if (view != null) {
                    view.showSetAlipayAccountResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (view != null) {
                    view.showRequestFailure(statusCode, msg);
                }
            }
        });
    }

    public void loadBindResult(Map<String, String> params) {
        // Sends a withdrawal through submitRemit and reports the body through showWithdrawResult.
        this.stringCall = ApiClient.createService(ApiService.class).submitRemit(params);
        this.stringCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<String>> response) {
                // Qualified with the outer class name, which reads the same view field as the bare
                // references in the other callbacks.
                if (AlipayAccountPresenter.this.view != null) {
                    AlipayAccountPresenter.this.view.showWithdrawResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (AlipayAccountPresenter.this.view != null) {
                    AlipayAccountPresenter.this.view.showRequestFailure(statusCode, msg);
                }
            }
        });
    }
}
