/*
 * Loads a massagist list for a MassagistListCallback screen through a FavoriteMassagistModel.
 * loadMassagistList hands the caller's parameter map to the model's requestFavoriteMassagists.
 * showMassagistListResult and showRequestFailure deliver the MassagistBean list or the error to
 * the view. Delivery is gated on AppUtils.isActivityAlive(view), and detachView clears the view
 * and cancels the model's request.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.MassagistListCallback;
import app.presenter2.FavoriteMassagistModel;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class MassagistListPresenter implements Presenter<MassagistListCallback> {

    public MassagistListCallback view;

    public FavoriteMassagistModel model;

    public MassagistListPresenter(MassagistListCallback view) {
        this.attachView(view);
        this.model = new FavoriteMassagistModel(this);
    }

    @Override
    public void attachView(MassagistListCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // Cancellation comes after the view is cleared, so the alive check sees null for anything
        // delivered later.
        this.model.cancelRequest();
    }

    public void loadMassagistList(Map<String, String> params) {
        this.model.requestFavoriteMassagists(params);
    }

    public void showMassagistListResult(ObjModeBean<List<MassagistBean>> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.massagistListResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }
}
