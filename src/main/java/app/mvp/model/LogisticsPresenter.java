/*
 * Queries the payment status of an order for a CheckOrderPayPresenter through
 * ApiService.getOrderPayStatus and reports the outcome as onPayResult or onPayFail. The single
 * call field holds the latest request so that cancel() can stop it.
 */
package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.order.presenter.CheckOrderPayPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class LogisticsPresenter {

    private CheckOrderPayPresenter view;
    private retrofit2.Call<ObjModeBean<String>> call;

    public LogisticsPresenter(CheckOrderPayPresenter presenter) {
        this.view = presenter;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadLogistics(Map<String,String> params) {
        // Overwrites any earlier call, so cancel() only reaches the most recent query.
        call = ApiClient.createService(ApiService.class).getOrderPayStatus(params);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    // Failures are reported with the message only; the error code chosen by
                    // BaseCallback is dropped here.
                    view.onPayFail(msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if(view!=null){
                    view.onPayResult(response.body());
                }
            }
        });
    }
}
