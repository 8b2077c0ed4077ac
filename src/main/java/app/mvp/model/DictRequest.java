/*
 * Loads dictionary entries through findDictList for DictPresenter. It passes the DictBean list
 * body to onDictResult and failures to onRequestFailure, and cancel aborts the pending call.
 */
package app.mvp.model;

import com.zaltaro.massage.bean.DictBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class DictRequest {

    /**
     * Despite its name, this field holds the presenter; both callbacks check it for null.
     */
    private app.mvp.order.presenter.DictPresenter view;
    private retrofit2.Call<ObjModeBean<List<DictBean>>> call;

    public DictRequest(app.mvp.order.presenter.DictPresenter presenter) {
        this.view = presenter;
    }

    /**
     * Does nothing when no call is pending; afterwards the field stays null until the next
     * loadDicts.
     */
    public void cancel() {
        if(call != null){
            call.cancel();
            call = null;
        }
    }

    public void loadDicts(Map<String,String> params) {
        // params go to findDictList unchanged; each load replaces call, so cancel reaches only the
        // latest request.
        call = ApiClient.createService(ApiService.class).findDictList(params);
        call.enqueue(new BaseCallback<ObjModeBean<List<DictBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if(view!=null){
                    view.onRequestFailure(code,msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<DictBean>>> response) {
                if(view!=null){
                    view.onDictResult(response.body());
                }
            }
        });
    }
}
