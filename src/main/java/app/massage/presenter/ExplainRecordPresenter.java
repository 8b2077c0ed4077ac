/*
 * Loads a list of explanation records through an ExplainRecordModel. loadExplainRecords hands the
 * parameter map to the model. showExplainRecordListResult delivers the ExplainBean list to the
 * ExplainRecordCallback, and showRequestFailure covers errors. Both deliveries are skipped unless
 * AppUtils.isActivityAlive accepts the current view.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.ExplainBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.ExplainRecordCallback;
import app.massage.model.ExplainRecordModel;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class ExplainRecordPresenter implements Presenter<ExplainRecordCallback>{
    public ExplainRecordCallback view;
    public ExplainRecordModel model;

    public ExplainRecordPresenter(ExplainRecordCallback view){
        this.attachView(view);
        this.model = new ExplainRecordModel(this);
    }
    @Override
    public void attachView(ExplainRecordCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The view is dropped before the model's cancel runs, so this presenter keeps no screen
        // reference once it is detached.
        this.view = null;
        this.model.cancel();
    }

    public void loadExplainRecords(Map<String, String> params) {
        this.model.loadExplain(params);
    }

    public void showExplainRecordListResult(ObjModeBean<List<ExplainBean>> result){
        if (AppUtils.isActivityAlive(view)) {
            view.getExplainRecordResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }
}
