package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.mvp.order.presenter.CancelOrderPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import l.l_2;

public class OrderStatusPresenter {

    private CancelOrderPresenter view;
    private l.b<ObjModeBean<OrderBean>> orderCall;
    private l.b<ObjModeBean<String>> statusCall;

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

    public void loadStatus(Map<String,String> params){
        statusCall = ApiClient.createService(ApiService.class).cancelUserOrder(params);
        statusCall.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if(view!=null){
                    view.onCancelOrderResult(response.a());
                }
            }
        });
    }

    public void loadOrder(Map<String,String> params) {
        orderCall = ApiClient.createService(ApiService.class).getCancelUserOrder(params);
        orderCall.d(new BaseCallback<ObjModeBean<OrderBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<OrderBean>> response) {
                if(view!=null){
                    view.onCancelInfoResult(response.a());
                }
            }
        });
    }
}
