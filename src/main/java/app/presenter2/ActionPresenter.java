/*
 * Sends two kinds of form requests through the shared ApiClient service and routes their outcomes
 * to an ApplyPresenter callback object. submitAction posts its map with applyKdTech and loadString
 * posts its map with sendCode. Each request keeps its in-flight Retrofit call in its own field so
 * cancel can stop it. Successful responses hand the unwrapped body to showApplyResult or
 * showAuthCodeResult, while failures from either request go to the shared showRequestFailure.
 */
package app.presenter2;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

public class ActionPresenter {
    /**
     * Receives every result; each callback checks it for null first, so a null value passed to the
     * constructor lets requests run without reporting anything.
     */
    private app.massage.presenter.ApplyPresenter actionPresenter;
    private retrofit2.Call<ObjModeBean<Object>> actionCall;
    private retrofit2.Call<ObjModeBean<String>> stringCall;

    public ActionPresenter(app.massage.presenter.ApplyPresenter actionPresenter2) {
        this.actionPresenter = actionPresenter2;
    }

    public void submitAction(Map<String, String> body) {
        // Replaces any earlier handle without cancelling it, so a later cancel stops only the most
        // recent submission.
        this.actionCall =  ApiClient.createService(ApiService.class).applyKdTech(body);
        this.actionCall.enqueue(new BaseCallback<ObjModeBean<Object>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<Object>> response) {
                if (actionPresenter != null) {
                    actionPresenter.showApplyResult(response.body());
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

    /**
     * Stops both pending requests and clears their fields; a field that is already null is
     * skipped, so calling this twice or before any request does nothing.
     */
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
        this.stringCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<String>> response) {
                if (actionPresenter != null) {
                    actionPresenter.showAuthCodeResult(response.body());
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
