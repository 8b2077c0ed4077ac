/*
 * Loads a list of invitation records through an InviteListModel. loadInviteList passes the
 * parameter map to the model. showInviteListResult hands the InviteInfoBean list to the
 * InviteListCallback, and showRequestFailure hands over error codes and messages. Both are skipped
 * unless AppUtils.isActivityAlive accepts the view, and detachView nulls the view and cancels the
 * model.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.InviteInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.InviteListCallback;
import app.massage.model.InviteListModel;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class InvitePresenter implements Presenter<InviteListCallback>{
    public InviteListCallback view;
    public InviteListModel model;

    public InvitePresenter(InviteListCallback view){
        this.attachView(view);
        // The model gets this presenter as its constructor argument, once the view is set.
        this.model = new InviteListModel(this);
    }
    @Override
    public void attachView(InviteListCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    public void loadInviteList(Map<String, String> params) {
        this.model.loadInviteInfo(params);
    }

    public void showInviteListResult(ObjModeBean<List<InviteInfoBean>> result){
        if (AppUtils.isActivityAlive(view)) {
            view.getInviteListResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }

}
