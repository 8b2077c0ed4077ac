/*
 * Fetches the customer service info for a CsInfoPresenter. requestCustomerService enqueues
 * getServiceInfo without parameters and keeps the call for cancelRequest. It forwards either the
 * response body to showCsInfoResult or the error code and message to showRequestFailure, and skips
 * both when presenter is null.
 */
package app.presenter2;

import com.zaltaro.massage.bean.CsInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.CsInfoPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import retrofit2.Response;

public class CustomerServiceModel {

    public CsInfoPresenter presenter;

    public retrofit2.Call<ObjModeBean<CsInfoBean>> call;

    public CustomerServiceModel(CsInfoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Clearing the field after cancelling makes repeat calls no-ops until a new request is
     * started.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 客服信息
     */
    public void requestCustomerService() {
        call = ApiClient.createService(ApiService.class).getServiceInfo();
        call.enqueue(new BaseCallback<ObjModeBean<CsInfoBean>>() {
            @Override
            public void onData(Response<ObjModeBean<CsInfoBean>> response) {
                if (presenter != null)
                    presenter.showCsInfoResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
