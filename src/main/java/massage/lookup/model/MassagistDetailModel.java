/*
 * Fetches one massagist's detail through getKdTechInfo for MassagistDetailPresenter, using the
 * caller's map as request parameters. The body goes to onMassagistDetailSuccess and failures go to
 * onRequestFailure, both skipped when presenter is null. The stored call is what cancelRequest
 * stops when the presenter detaches.
 */
package massage.lookup.model;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.massagist.presenter.MassagistDetailPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class MassagistDetailModel {

    public MassagistDetailPresenter presenter;
    /**
     * Replaced on each requestMassagistDetail, so only the latest detail request can be cancelled.
     */
    public retrofit2.Call<ObjModeBean<MassagistBean>> call;

    public MassagistDetailModel(MassagistDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 获取技师详情
     */
    public void requestMassagistDetail (Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).getKdTechInfo(map);
        call.enqueue(new BaseCallback<ObjModeBean<MassagistBean>>() {
            @Override
            public void onData(Response<ObjModeBean<MassagistBean>> response) {
                if (presenter != null)
                    presenter.onMassagistDetailSuccess(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.onRequestFailure(code, msg);
            }
        });
    }
}
