/*
 * Loads user info through a UserInfoModel. loadUserInfo starts a request with no parameters.
 * showUserInfoResult and showRequestFailure pass the UserInfoBean, or the error code and message,
 * to the UserInfoCallback. Forwarding happens only when AppUtils.isActivityAlive accepts the view,
 * which detachView sets to null before cancelling the model.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.UserInfoBean;

import app.mvp.base.Presenter;
import app.massage.callback.UserInfoCallback;
import app.massage.model.UserInfoModel;
import app.util.AppUtils;

public class UserInfoPresenter implements Presenter<UserInfoCallback> {

    public UserInfoCallback view;
    public UserInfoModel model;

    public UserInfoPresenter(UserInfoCallback view) {
        this.attachView(view);
        // The model is given this presenter once the view is attached.
        this.model = new UserInfoModel(this);
    }

    @Override
    public void attachView(UserInfoCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    public void loadUserInfo() {
        this.model.loadUserInfo();
    }

    public void showUserInfoResult(ObjModeBean<UserInfoBean> result){
        if (AppUtils.isActivityAlive(view)) {
            view.getUserInfoResult(result);
        }
    }
    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
