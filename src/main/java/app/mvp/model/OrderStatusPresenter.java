/*
 * Drives order cancellation for a CancelOrderPresenter. loadOrder fetches cancellation details via
 * getCancelUserOrder and reports an OrderBean wrapper through onCancelInfoResult. loadStatus
 * submits the cancellation via cancelUserOrder and reports through onCancelOrderResult. Both
 * report errors to onRequestFailure, with either the server's business code or an ErrorCode value.
 * Separate fields keep the two calls independent, and cancel() stops both.
 */
package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.mvp.order.presenter.CancelOrderPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class OrderStatusPresenter {

    private CancelOrderPresenter view;
    private retrofit2.Call<ObjModeBean<OrderBean>> orderCall;
    private retrofit2.Call<ObjModeBean<String>> statusCall;

    public OrderStatusPresenter(CancelOrderPresenter presenter) {
        this.view = presenter;
    }

    public void cancel(){
        if(orderCall != null){
            orderCall.cancel();
            orderCall = null;
        }
        if(statusCall != null){
            statusCall.cancel();
            statusCall = null;
        }
    }

    /**
     * The call is stored before it is enqueued, so a cancel() issued before the response arrives
     * can still reach it. A repeated call replaces the stored one.
     */
    public void loadStatus(Map<String,String> params){
        statusCall = ApiClient.createService(ApiService.class).cancelUserOrder(params);
        statusCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if(view!=null){
                    view.onCancelOrderResult(response.body());
                }
            }
        });
    }

    public void loadOrder(Map<String,String> params) {
        orderCall = ApiClient.createService(ApiService.class).getCancelUserOrder(params);
        orderCall.enqueue(new BaseCallback<ObjModeBean<OrderBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<OrderBean>> response) {
                if(view!=null){
                    // The body is the whole ObjModeBean wrapper, which BaseCallback has already
                    // checked to carry code "0" or "200".
                    view.onCancelInfoResult(response.body());
                }
            }
        });
    }
}
