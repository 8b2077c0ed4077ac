/*
 * Connects a CityListView to a CityListModel. The presenter forwards requestCityList to the model,
 * and the model calls back onCityListSuccess or onRequestFailure, which pass the result on only
 * while AppUtils.isActivityAlive accepts the view. The constructor attaches the view before
 * creating the model. detachView clears the view and cancels the model's pending call.
 */
package app.mvp.massagist.presenter;

import com.zaltaro.massage.bean.CityInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.mvp.massagist.view.CityListView;
import app.util.AppUtils;
import massage.lookup.model.CityListModel;

import java.util.List;

public class CityListPresenter implements Presenter<CityListView> {

    public CityListView view;
    public CityListModel model;

    public CityListPresenter(CityListView view) {
        attachView(view);
        model = new CityListModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }

    @Override
    public void attachView(CityListView view) {
        this.view = view;
    }

    public void requestCityList () {
        model.requestCityList();
    }

    public void onCityListSuccess(ObjModeBean<List<CityInfoBean>> response) {
        if (AppUtils.isActivityAlive(view))
            view.getCityListResult(response);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code, msg);
    }
}
