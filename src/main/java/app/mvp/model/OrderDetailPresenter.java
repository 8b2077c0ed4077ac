package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.OrderBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import l.l_2;

public class OrderDetailPresenter {

    private app.mvp.order.presenter.OrderDetailPresenter view;
    private l.b<ObjModeBean<OrderBean>> call;

    public OrderDetailPresenter(app.mvp.order.presenter.OrderDetailPresenter presenter) {
        this.view = presenter;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadOrderDetail(Map<String,String> params) {
        call = ApiClient.createService(ApiService.class).getUserKdOrderInfo(params);
        call.d(new BaseCallback<ObjModeBean<OrderBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<OrderBean>> response) {
                if(view!=null){
                    view.onOrderDetailResult(response.a());
                }
            }
        });
    }
}
