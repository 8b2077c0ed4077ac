/*
 * Fetches a mobile number string through ApiService.getKdTechEncryMobile and passes the outcome to
 * a VirtualNumPresenter. execute creates a new Retrofit call, stores it in call and enqueues it.
 * Errors go to onRequestFailure and data to onVirtualNumResult, each only while presenter is
 * non-null. cancel stops the stored call and nulls it, and VirtualNumPresenter.detachView calls
 * it.
 */
package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.order.presenter.VirtualNumPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class VirtualNumRequest {
    public retrofit2.Call<ObjModeBean<String>> call;

    public VirtualNumPresenter presenter;

    public VirtualNumRequest(VirtualNumPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Overwriting call means cancel() can stop only the latest request, not earlier ones still in
     * flight.
     */
    public void execute(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).getKdTechEncryMobile(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onVirtualNumResult(response.body());
                }
            }
        });
    }
}
