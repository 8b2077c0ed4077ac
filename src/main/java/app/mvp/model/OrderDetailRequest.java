/*
 * Loads one order through getUserKdOrderInfo for OrderDetailPresenter. It passes the OrderBean
 * body to onOrderDetailResult and failures to onRequestFailure, and cancel aborts the pending
 * call.
 */
package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class OrderDetailRequest {

    /**
     * Despite its name, this field holds the presenter; both callbacks check it for null.
     */
    private app.mvp.order.presenter.OrderDetailPresenter view;
    private retrofit2.Call<ObjModeBean<OrderBean>> call;

    public OrderDetailRequest(app.mvp.order.presenter.OrderDetailPresenter presenter) {
        this.view = presenter;
    }

    /**
     * Does nothing when no call is pending; afterwards the field stays null until the next
     * loadOrderDetail.
     */
    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadOrderDetail(Map<String,String> params) {
        // params go to getUserKdOrderInfo unchanged; each load replaces call, so cancel reaches
        // only the latest request.
        call = ApiClient.createService(ApiService.class).getUserKdOrderInfo(params);
        call.enqueue(new BaseCallback<ObjModeBean<OrderBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<OrderBean>> response) {
                if(view!=null){
                    view.onOrderDetailResult(response.body());
                }
            }
        });
    }
}
