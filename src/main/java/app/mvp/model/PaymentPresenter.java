/*
 * Performs follow-up actions on an existing order for an OrderActionPresenter: deleting it
 * (deleteUserOrder), finishing it (finishUserOrder), addKdBell (reported as onPlusClockResult) and
 * a technician reminder (addKdTechReminder). The three String-returning requests share one call
 * field, so starting one replaces the reference to any earlier pending one. The PayInfoBean
 * request has its own payCall field. Every failure goes to onRequestFailure with the code and
 * message chosen by BaseCallback.
 */
package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;

import app.mvp.order.presenter.OrderActionPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class PaymentPresenter {

    private OrderActionPresenter view;
    private retrofit2.Call<ObjModeBean<String>> call;
    private retrofit2.Call<ObjModeBean<PayInfoBean>> payCall;

    public PaymentPresenter(OrderActionPresenter presenter) {
        this.view = presenter;
    }

    /**
     * Cancels whichever of loadById, submit or checkPayment stored its call last, then clears the
     * field so a second cancel() does nothing.
     */
    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadById(String id) {
        // Builds a one-entry map with the id under the key "id"; for example, loadById("17") sends
        // {id=17}.
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        call = ApiClient.createService(ApiService.class).deleteUserOrder(params);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if(view!=null){
                    // The id is captured from the method argument and handed back, so the view can
                    // tell which order the result belongs to when several deletions overlap.
                    view.onDeleteOrderResult(response.body(), id);
                }
            }
        });
    }

    public void submit(Map<String,String> params) {
        call = ApiClient.createService(ApiService.class).finishUserOrder(params);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if(view!=null){
                    view.onFinishOrderResult(response.body());
                }
            }
        });
    }

    public void loadPayInfo(Map<String,String> params) {
        // Uses payCall rather than the shared call field, so this request does not replace the
        // reference to a pending delete, finish or reminder call.
        payCall = ApiClient.createService(ApiService.class).addKdBell(params);
        payCall.enqueue(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<PayInfoBean>> response) {
                if(view!=null){
                    view.onPlusClockResult(response.body());
                }
            }
        });
    }

    public void checkPayment(Map<String,String> params) {
        call = ApiClient.createService(ApiService.class).addKdTechReminder(params);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if(view!=null){
                    view.onReminderResult(response.body());
                }
            }
        });
    }
}
