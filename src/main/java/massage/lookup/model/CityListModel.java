package massage.lookup.model;

import com.zaltaro.massage.bean.CityInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.massagist.presenter.CityListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;

import l.l_2;

public class CityListModel {

    public CityListPresenter presenter;
    public l.b<ObjModeBean<List<CityInfoBean>>> call;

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
        call.d(new BaseCallback<ObjModeBean<List<CityInfoBean>>>() {
            @Override
            public void onData(l_2<ObjModeBean<List<CityInfoBean>>> response) {
                if (presenter != null)
                    presenter.onCityListSuccess(response.a());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.onRequestFailure(code, msg);
            }
        });
    }
}
