/*
 * Connects an AdView to a BannerModel: requestAdInfo starts the model's banner request, and
 * deliverAdInfo and deliverFailure forward a banner result or an error code and message to the
 * view only while AppUtils.isActivityAlive(view) returns true.
 */
package app.presenter;

import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.home.model.BannerModel;
import app.mvp.base.Presenter;
import app.util.AppUtils;
import app.view.AdView;

public class AdPresenter implements Presenter<AdView> {

    public AdView view;

    public BannerModel model;

    public AdPresenter(AdView view) {
        // The view is attached before the model is built, so the field is already set when the
        // model receives this presenter.
        attachView(view);
        model = new BannerModel(this);
    }

    @Override
    public void detachView() {
        // Clearing the view before cancelling means a callback that still arrives meets a null
        // view field at the liveness check.
        view = null;
        model.cancelRequest();
    }

    @Override
    public void attachView(AdView view) {
        this.view = view;
    }

    public void requestAdInfo() {
        model.requestBanners();
    }

    public void deliverAdInfo(ObjModeBean<BannerBean> adInfo) {
        if (AppUtils.isActivityAlive(view)) {
            view.getAdInfoResult(adInfo);
        }
    }


    public void deliverFailure(int code, String errorMessage) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }
}
