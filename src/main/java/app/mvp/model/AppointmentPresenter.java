/*
 * Sends order-creation and schedule requests for an OrderCreatePresenter and hands the results
 * back to it. loadPayInfo posts the given parameters through ApiService.addKdOrder, and
 * loadTimeSlots posts them through getTechWorkDay. Each request runs asynchronously and lands in a
 * BaseCallback, which calls onData only for a business code of "0" or "200" and calls onError
 * otherwise. Each pending call is kept in its own field so that cancel() can stop it.
 */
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

import retrofit2.Response;

public class AppointmentPresenter {

    /**
     * Only assigned in the constructor, so the null checks in the callbacks guard against a null
     * constructor argument.
     */
    private OrderCreatePresenter view;
    private retrofit2.Call<ObjModeBean<PayInfoBean>> payInfoCall;
    private retrofit2.Call<ObjModeBean<List<MassagistOrderTimeBean>>> timeSlotsCall;

    public AppointmentPresenter(OrderCreatePresenter presenter) {
        this.view = presenter;
    }

    /**
     * Cancels the most recently started request of each kind and clears its field. Calling it
     * twice, or with nothing pending, does nothing.
     */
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
        payInfoCall.enqueue(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<PayInfoBean>> response) {
                if(view!=null){
                    view.onCreateOrderResult(response.body());
                }
            }
        });
    }

    public void loadTimeSlots(Map<String,String> params) {
        timeSlotsCall = ApiClient.createService(ApiService.class).getTechWorkDay(params);
        timeSlotsCall.enqueue(new BaseCallback<ObjModeBean<List<MassagistOrderTimeBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<MassagistOrderTimeBean>>> response) {
                if(view!=null){
                    view.onMassagistOrderTimeResult(response.body());
                }
            }
        });
    }
}
