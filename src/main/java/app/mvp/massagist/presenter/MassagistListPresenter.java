/*
 * Feeds a MassagistListView from a MassagistListModel through two request paths, a search list and
 * a recommended list. Both answer through onMassagistListSuccess, so the view receives either kind
 * through getMassagistListResult without being told which. Failures go to requestFailureWithCode.
 * Both forwards are guarded by AppUtils.isActivityAlive, and detachView clears the view and
 * cancels the model's call.
 */
package app.mvp.massagist.presenter;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.mvp.massagist.view.MassagistListView;
import app.util.AppUtils;
import massage.lookup.model.MassagistListModel;

import java.util.List;
import java.util.Map;

public class MassagistListPresenter implements Presenter<MassagistListView> {

    public MassagistListView view;
    public MassagistListModel model;

    public MassagistListPresenter(MassagistListView view) {
        attachView(view);
        model = new MassagistListModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }

    @Override
    public void attachView(MassagistListView view) {
        this.view = view;
    }

    public void requestMassagistList (Map<String, String> map) {
        model.requestMassagistList(map);
    }

    /**
     * Uses the same model call field as requestMassagistList, so starting one replaces the other's
     * reference for cancellation.
     */
    public void requestRecommendedMassagists (Map<String, String> map) {
        model.requestRecommendedMassagists(map);
    }

    public void onMassagistListSuccess(ObjModeBean<List<MassagistBean>> response) {
        if (AppUtils.isActivityAlive(view))
            view.getMassagistListResult(response);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code, msg);
    }
}
