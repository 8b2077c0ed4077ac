package app.presenter2;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.UserInfoBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

public class UserInfoPresenter {
    private app.massage.presenter.UserInfoPresenter view;
    private l.b<ObjModeBean<UserInfoBean>> userInfoCall;

    public UserInfoPresenter(app.massage.presenter.UserInfoPresenter userInfoPresenter) {
        this.view = userInfoPresenter;
    }

    public void cancel() {
        if (this.userInfoCall != null) {
            this.userInfoCall.cancel();
            this.userInfoCall = null;
        }
    }

    public void loadUserInfo() {
        this.userInfoCall =  ApiClient.createService(ApiService.class).getUserDetails();
        this.userInfoCall.d(new BaseCallback<ObjModeBean<UserInfoBean>>() {
            @Override
            public void onData(l.l_2<ObjModeBean<UserInfoBean>> response) {
                if (view != null) {
                    view.showUserInfoResult(response.a());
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
}
