package app.mvp.model;

import com.zaltaro.massage.bean.MassagistOrderTimeBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;

import app.mvp.order.presenter.OrderCreatePresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import l.l_2;

public class AppointmentPresenter {

    private OrderCreatePresenter view;
    private l.b<ObjModeBean<PayInfoBean>> payInfoCall;
    private l.b<ObjModeBean<List<MassagistOrderTimeBean>>> timeSlotsCall;

    public AppointmentPresenter(OrderCreatePresenter presenter) {
        this.view = presenter;
    }

    public void cancel(){
        if(payInfoCall != null){
            payInfoCall.cancel();
            payInfoCall = null;
        }
        if(timeSlotsCall != null){
            timeSlotsCall.cancel();
            timeSlotsCall = null;
        }
    }

    public void loadPayInfo(Map<String,String> params) {
        payInfoCall = ApiClient.createService(ApiService.class).addKdOrder(params);
        payInfoCall.d(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<PayInfoBean>> response) {
                if(view!=null){
                    view.onCreateOrderResult(response.a());
                }
            }
        });
    }

    public void loadTimeSlots(Map<String,String> params) {
        timeSlotsCall = ApiClient.createService(ApiService.class).getTechWorkDay(params);
        timeSlotsCall.d(new BaseCallback<ObjModeBean<List<MassagistOrderTimeBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<List<MassagistOrderTimeBean>>> response) {
                if(view!=null){
                    view.onMassagistOrderTimeResult(response.a());
                }
            }
        });
    }
}
