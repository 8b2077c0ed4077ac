package app.mvp.model;

import com.zaltaro.massage.bean.DictBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import l.l_2;

public class DictPresenter {

    private app.mvp.order.presenter.DictPresenter view;
    private l.b<ObjModeBean<List<DictBean>>> call;

    public DictPresenter(app.mvp.order.presenter.DictPresenter presenter) {
        this.view = presenter;
    }

    public void cancel() {
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadDicts(Map<String,String> params) {
        call = ApiClient.createService(ApiService.class).findDictList(params);
        call.d(new BaseCallback<ObjModeBean<List<DictBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<List<DictBean>>> response) {
                if(view!=null){
                    view.onDictResult(response.a());
                }
            }
        });
    }
}
