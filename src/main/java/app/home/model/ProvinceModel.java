/*
 * Loads the province, city and district tree for DistrictPresenter. requestProvinceList sends the
 * map through getProvinceTree and holds the call. The callback returns the list of ProvinceBean to
 * deliverFullDistrict, or the failure code and message to deliverFailure. cancelRequest cancels
 * and clears the held call.
 */
package app.home.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.ProvinceBean;

import app.presenter.DistrictPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 省、市、区Model
 */
public class ProvinceModel {
    public DistrictPresenter presenter;

    /**
     * Only the most recent tree request is held; earlier ones can no longer be cancelled through
     * cancelRequest.
     */
    public retrofit2.Call<ObjModeBean<List<ProvinceBean>>> call;

    public ProvinceModel(DistrictPresenter mDistrictPresenter) {
        this.presenter = mDistrictPresenter;
    }

    // 请求省、市、区
    public void requestProvinceList(Map<String, String> requestMap) {
        call = ApiClient.createService(ApiService.class).getProvinceTree(requestMap);
        call.enqueue(new BaseCallback<ObjModeBean<List<ProvinceBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<ProvinceBean>>> response) {
                if (presenter != null){
                    presenter.deliverFullDistrict(response.body());
                }
            }
        });
    }

    // 取消网络请求
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
