/*
 * Loads the city list for CityListPresenter. requestCityList enqueues getSearchAreaList, which
 * takes no parameters, and hands the body to onCityListSuccess or the error to onRequestFailure;
 * the presenter then checks its own view before updating the screen. cancelRequest, called from
 * the presenter's detachView, stops the stored call.
 */
package massage.lookup.model;

import com.zaltaro.massage.bean.CityInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.massagist.presenter.CityListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;

import retrofit2.Response;

public class CityListModel {

    public CityListPresenter presenter;
    /**
     * Set by requestCityList and cleared by cancelRequest.
     */
    public retrofit2.Call<ObjModeBean<List<CityInfoBean>>> call;

    public CityListModel(CityListPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 获取城市列表
     */
    public void requestCityList () {
        call =  ApiClient.createService(ApiService.class).getSearchAreaList();
        call.enqueue(new BaseCallback<ObjModeBean<List<CityInfoBean>>>() {
            @Override
            public void onData(Response<ObjModeBean<List<CityInfoBean>>> response) {
                if (presenter != null)
                    presenter.onCityListSuccess(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.onRequestFailure(code, msg);
            }
        });
    }
}
