/*
 * Posts data for a CommentPresenter through ApiService.addKdMoments. It reports the String-typed
 * wrapper through onCommentResult, or the failure through onRequestFailure. The latest request is
 * kept in call so that cancel() can stop it.
 */
package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.order.presenter.CommentPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class ReservationPresenter {

    private CommentPresenter view;
    private retrofit2.Call<ObjModeBean<String>> call;

    public ReservationPresenter(CommentPresenter presenter) {
        this.view = presenter;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    /**
     * The params map is passed to the service unchanged. A second call made before the first
     * finishes replaces the stored reference.
     */
    public void loadReservation(Map<String,String> params) {
        call = ApiClient.createService(ApiService.class).addKdMoments(params);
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
                    view.onCommentResult(response.body());
                }
            }
        });
    }
}
