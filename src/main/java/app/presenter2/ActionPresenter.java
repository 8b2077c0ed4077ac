package app.presenter2;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

public class ActionPresenter {
    private app.massage.presenter.ActionPresenter actionPresenter;
    private l.b<ObjModeBean<Object>> actionCall;
    private l.b<ObjModeBean<String>> stringCall;

    public ActionPresenter(app.massage.presenter.ActionPresenter actionPresenter2) {
        this.actionPresenter = actionPresenter2;
    }

    public void submitAction(Map<String, String> body) {
        this.actionCall =  ApiClient.createService(ApiService.class).applyKdTech(body);
        this.actionCall.d(new BaseCallback<ObjModeBean<Object>>() {
            @Override
            public void onData(l.l_2<ObjModeBean<Object>> response) {
                if (actionPresenter != null) {
                    actionPresenter.showApplyResult(response.a());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (actionPresenter != null) {
                    actionPresenter.showRequestFailure(statusCode, msg);
                }
            }
        });
    }

    public void cancel() {
        if (this.stringCall != null) {
            this.stringCall.cancel();
            this.stringCall = null;
        }
        if (this.actionCall != null) {
            this.actionCall.cancel();
            this.actionCall = null;
        }
    }

    public void loadString(Map<String, String> params) {
        this.stringCall =  ApiClient.createService(ApiService.class).sendCode(params);
        this.stringCall.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(l.l_2<ObjModeBean<String>> response) {
                if (actionPresenter != null) {
                    actionPresenter.showAuthCodeResult(response.a());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (actionPresenter != null) {
                    actionPresenter.showRequestFailure(statusCode, msg);
                }
            }
        });
    }
}
