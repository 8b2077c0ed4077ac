/*
 * Fetches a list of banners through BannerListModel on requestBannerList and passes the list
 * result, or a failure code and message, to a BannerListView. Both delivery methods forward only
 * while AppUtils.isActivityAlive(view) returns true. detachView nulls the view before cancelling
 * the model's request.
 */
package app.presenter;

import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.home.model.BannerListModel;
import app.mvp.base.Presenter;
import app.util.AppUtils;
import app.view.BannerListView;

import java.util.List;

public class BannerListPresenter implements Presenter<BannerListView> {

    public BannerListView view;
    public BannerListModel model;

    public BannerListPresenter(BannerListView view) {
        // Attaching first means the view field is set before the model, which receives this
        // presenter, exists.
        this.attachView(view);
        model = new BannerListModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }

    public void requestBannerList() {
        model.requestBannerList();
    }

    public void deliverBannerList(ObjModeBean<List<BannerBean>> result) {
        // A result reaching this point after detachView meets a null view field at this check.
        if (AppUtils.isActivityAlive(view)) {
            view.getBannerListResult(result);
        }
    }

    @Override
    public void attachView(BannerListView view) {
        this.view = view;
    }

    public void deliverFailure(int code, String errorMessage){
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }
}
