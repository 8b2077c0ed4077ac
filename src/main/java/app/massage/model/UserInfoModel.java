/*
 * Loads user details through getUserDetails and passes either the UserInfoBean body or the failure
 * to UserInfoPresenter. cancel aborts the pending call.
 */
package app.massage.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.UserInfoBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

public class UserInfoModel {
    /**
     * Despite its name, this field holds the presenter; both callbacks check it for null.
     */
    private app.massage.presenter.UserInfoPresenter view;
    private retrofit2.Call<ObjModeBean<UserInfoBean>> userInfoCall;

    public UserInfoModel(app.massage.presenter.UserInfoPresenter userInfoPresenter) {
        this.view = userInfoPresenter;
    }

    /**
     * Does nothing when no call is held; the field stays null until the next loadUserInfo.
     */
    public void cancel() {
        if (this.userInfoCall != null) {
            this.userInfoCall.cancel();
            this.userInfoCall = null;
        }
    }

    public void loadUserInfo() {
        // Takes no parameters; each load replaces userInfoCall, so cancel reaches only the latest
        // request.
        this.userInfoCall =  ApiClient.createService(ApiService.class).getUserDetails();
        this.userInfoCall.enqueue(new BaseCallback<ObjModeBean<UserInfoBean>>() {
            @Override
            public void onData(retrofit2.Response<ObjModeBean<UserInfoBean>> response) {
                if (view != null) {
                    view.showUserInfoResult(response.body());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (view != null) {
                    // Failures reach the presenter as a status code and message only.
                    view.showRequestFailure(statusCode, msg);
                }
            }
        });
    }
}
