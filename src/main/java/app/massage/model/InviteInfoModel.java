/*
 * Fetches invite data for InviteInfoPresenter. loadInvite requests an InviteBean through
 * getMyInviteCode and hands it to showInviteInfoResult. loadString requests a string through
 * getUserQrcode and hands it to showInviteUrlResult. Both requests report errors through the same
 * showRequestFailure.
 */
package app.massage.model;

import com.zaltaro.massage.bean.InviteBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

public class InviteInfoModel {
    /**
     * Despite its name, this field holds the presenter; every callback checks it for null.
     */
    private app.massage.presenter.InviteInfoPresenter view;
    private retrofit2.Call<ObjModeBean<InviteBean>> inviteCall;
    /**
     * Latest getUserQrcode call; each loadString overwrites it.
     */
    private retrofit2.Call<ObjModeBean<String>> stringCall;

    public InviteInfoModel(app.massage.presenter.InviteInfoPresenter invitePresenter) {
        this.view = invitePresenter;
    }

    /**
     * Aborts the pending getMyInviteCode call and sets the field to null, so a repeat call does
     * nothing.
     */
    public void cancel() {
        if (this.inviteCall != null) {
            this.inviteCall.cancel();
            this.inviteCall = null;
        }
    }

    public void loadInvite() {
        // Takes no parameters; a new call is built for each load because a Retrofit Call runs only
        // once.
        this.inviteCall =  ApiClient.createService(ApiService.class).getMyInviteCode();
        this.inviteCall.enqueue(new BaseCallback<ObjModeBean<InviteBean>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<InviteBean>> response) {
                if (view != null) {
                    view.showInviteInfoResult(response.body());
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

    /**
     * params go unchanged to getUserQrcode, and the String body is passed on as it is.
     */
    public void loadString(Map<String, String> params) {
        this.stringCall =  ApiClient.createService(ApiService.class).getUserQrcode(params);
        this.stringCall.enqueue(new BaseCallback<ObjModeBean<String> >() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<String> > response) {
                if (view != null) {
                    view.showInviteUrlResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (view != null) {
                    // Both requests share this failure path, so the presenter cannot tell from it
                    // which one failed.
                    view.showRequestFailure(statusCode, msg);
                }
            }
        });
    }
}
