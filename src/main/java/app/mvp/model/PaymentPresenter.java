package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;

import app.mvp.order.presenter.OrderActionPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.HashMap;
import java.util.Map;

import l.l_2;

public class PaymentPresenter {

    private OrderActionPresenter view;
    private l.b<ObjModeBean<String>> call;
    private l.b<ObjModeBean<PayInfoBean>> payCall;

    public PaymentPresenter(OrderActionPresenter presenter) {
        this.view = presenter;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadById(String id) {
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        call = ApiClient.createService(ApiService.class).deleteUserOrder(params);
        call.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if(view!=null){
                    view.onDeleteOrderResult(response.a(), id);
                }
            }
        });
    }

    public void submit(Map<String,String> params) {
        call = ApiClient.createService(ApiService.class).finishUserOrder(params);
        call.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if(view!=null){
                    view.onFinishOrderResult(response.a());
                }
            }
        });
    }

    public void loadPayInfo(Map<String,String> params) {
        payCall = ApiClient.createService(ApiService.class).addKdBell(params);
        payCall.d(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<PayInfoBean>> response) {
                if(view!=null){
                    view.onPlusClockResult(response.a());
                }
            }
        });
    }

    public void checkPayment(Map<String,String> params) {
        call = ApiClient.createService(ApiService.class).addKdTechReminder(params);
        call.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if(view!=null){
                    view.onReminderResult(response.a());
                }
            }
        });
    }
}
