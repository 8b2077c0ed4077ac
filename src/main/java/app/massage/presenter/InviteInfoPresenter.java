/*
 * Serves an invite screen from an InviteInfoModel through two requests. loadInviteInfo takes no
 * parameters, and requestInviteUrl passes a parameter map to the model's loadString. Their results
 * come back as an InviteBean through showInviteInfoResult and as a string through
 * showInviteUrlResult. Both share showRequestFailure for errors, and every forward requires
 * AppUtils.isActivityAlive to accept the view.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.InviteBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.InviteCallback;
import app.massage.model.InviteInfoModel;
import app.util.AppUtils;

import java.util.Map;

public class InviteInfoPresenter implements Presenter<InviteCallback> {

    public InviteCallback view;
    public InviteInfoModel model;

    public InviteInfoPresenter(InviteCallback view) {
        this.attachView(view);
        this.model = new InviteInfoModel(this);
    }

    @Override
    public void attachView(InviteCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // The model is cancelled only after the view reference is dropped.
        this.model.cancel();
    }

    public void loadInviteInfo() {
        this.model.loadInvite();
    }

    public void requestInviteUrl(Map<String, String> params) {
        this.model.loadString(params);
    }

    public void showInviteInfoResult(ObjModeBean<InviteBean> result){
        if (AppUtils.isActivityAlive(view)){
            view.getInviteInfoResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }

    public void showInviteUrlResult(ObjModeBean<String> result){
        if (AppUtils.isActivityAlive(view)){
            view.setInviteUrlResult(result);
        }
    }
}
