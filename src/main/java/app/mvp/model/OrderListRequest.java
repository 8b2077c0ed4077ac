/*
 * Loads an order list through getUserKdOrderList for OrderListPresenter. It passes the OrderBean
 * list body to onOrderListResult and failures to onRequestFailure, and cancel aborts the pending
 * call.
 */
package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class OrderListRequest {

    /**
     * Despite its name, this field holds the presenter; both callbacks check it for null.
     */
    private app.mvp.order.presenter.OrderListPresenter view;
    private retrofit2.Call<ObjModeBean<List<OrderBean>>> call;

    public OrderListRequest(app.mvp.order.presenter.OrderListPresenter presenter) {
        this.view = presenter;
    }

    /**
     * Does nothing when no call is pending; afterwards the field stays null until the next
     * loadOrderList.
     */
    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadOrderList(Map<String,String> params) {
        // params go to getUserKdOrderList unchanged; each load replaces call, so cancel reaches
        // only the latest request.
        call = ApiClient.createService(ApiService.class).getUserKdOrderList(params);
        call.enqueue(new BaseCallback<ObjModeBean<List<OrderBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<OrderBean>>> response) {
                if(view!=null){
                    view.onOrderListResult(response.body());
                }
            }
        });
    }
}
