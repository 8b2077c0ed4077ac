package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.order.presenter.CommentPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import l.l_2;

public class ReservationPresenter {

    private CommentPresenter view;
    private l.b<ObjModeBean<String>> call;

    public ReservationPresenter(CommentPresenter presenter) {
        this.view = presenter;
    }

    public void cancel(){
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadReservation(Map<String,String> params) {
        call = ApiClient.createService(ApiService.class).addKdMomentsAgain(params);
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
                    view.onCommentResult(response.a());
                }
            }
        });
    }
}
