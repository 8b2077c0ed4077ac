/*
 * Fetches the trip fee for an area through ApiService.getTravelMoneyForArea and hands the outcome
 * to a TripFeePresenter. execute builds a new Retrofit call, stores it in call and enqueues it.
 * The BaseCallback then routes failures to onRequestFailure and data to onTripFeeResult. cancel
 * stops the stored call and clears it, and TripFeePresenter.detachView calls it for that.
 */
package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.TripFeeBean;

import app.mvp.order.presenter.TripFeePresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class TripFeeRequest {
    public retrofit2.Call<ObjModeBean<TripFeeBean>> call;

    public TripFeePresenter presenter;

    public TripFeeRequest(TripFeePresenter presenter) {
        this.presenter = presenter;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Each run replaces the stored call, so a later cancel() reaches only the most recent request.
     */
    public void execute(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).getTravelMoneyForArea(map);
        call.enqueue(new BaseCallback<ObjModeBean<TripFeeBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<TripFeeBean>> response) {
                if (presenter != null) {
                    // body() is passed on unchecked, so the presenter can receive null.
                    presenter.onTripFeeResult(response.body());
                }
            }
        });
    }
}
