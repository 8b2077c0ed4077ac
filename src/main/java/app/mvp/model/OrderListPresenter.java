package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import l.l_2;

public class OrderListPresenter {

    private app.mvp.order.presenter.OrderListPresenter view;
    private l.b<ObjModeBean<List<OrderBean>>> call;

    public OrderListPresenter(app.mvp.order.presenter.OrderListPresenter presenter) {
        this.view = presenter;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadOrderList(Map<String,String> params) {
        call = ApiClient.createService(ApiService.class).getUserKdOrderList(params);
        call.d(new BaseCallback<ObjModeBean<List<OrderBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<List<OrderBean>>> response) {
                if(view!=null){
                    view.onOrderListResult(response.a());
                }
            }
        });
    }
}
