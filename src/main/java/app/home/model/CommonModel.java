/*
 * Sends the agent application for ApplyAgentPresenter. requestString posts the map through
 * applyAgent and keeps the call in the call field. The callback returns the string-typed response
 * body to deliverApplyAgent, or the failure code and message to deliverFailure. cancelRequest
 * cancels and clears the stored call.
 */
package app.home.model;

import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.ApplyAgentPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

/**
 * 通用model
 */
public class CommonModel {
    public ApplyAgentPresenter presenter;
    public retrofit2.Call<ObjModeBean<String>> call;

    public CommonModel(ApplyAgentPresenter mAppliedCodePresenter) {
        this.presenter = mAppliedCodePresenter;
    }

    // 请求返回type为字符串时
    public void requestString(Map<String, String>requestMap){
        // Only the applyAgent endpoint is used here, whatever the map contains.
        call = ApiClient.createService(ApiService.class).applyAgent(requestMap);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null){
                    presenter.deliverApplyAgent(response.body());
                }
            }
        });
    }

    public void cancelRequest(){
        if (call != null){
            call.cancel();
            call = null;
        }
    }
}
