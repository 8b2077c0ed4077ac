/*
 * Requests comment counts for CommentCountPresenter from two endpoints, getItemKdMomentsCount via
 * requestSettingValue and getTechKdMomentsCount via requestSettingUpdate, both sharing one call
 * field. Either success hands the string body to deliverCommentCount and either failure goes to
 * deliverFailure, so the presenter cannot tell the two apart from the callback alone.
 * cancelRequest cancels whichever call the field last received.
 */
package app.home.model;

import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.CommentCountPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

/**
 * 评论数量model
 */
public class SettingsModel {
    public CommentCountPresenter presenter;

    public retrofit2.Call<ObjModeBean<String>> call;

    public SettingsModel(CommentCountPresenter mCountPresenter){
        this.presenter = mCountPresenter;
    }

    /**
     * Overwrites call, so if requestSettingUpdate is still pending its reference is lost and
     * cancelRequest no longer reaches it.
     */
    public void requestSettingValue(Map<String, String> requestMap){
        call = ApiClient.createService(ApiService.class).getItemKdMomentsCount(requestMap);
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
                    presenter.deliverCommentCount(response.body());
                }
            }
        });
    }

    /**
     * Mirrors requestSettingValue but uses getTechKdMomentsCount; the result arrives through the
     * same deliverCommentCount.
     */
    public void requestSettingUpdate(Map<String, String> requestMap){
        call = ApiClient.createService(ApiService.class).getTechKdMomentsCount(requestMap);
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
                    presenter.deliverCommentCount(response.body());
                }
            }
        });
    }

    // 取消网络请求
    public void cancelRequest(){
        if (call != null){
            call.cancel();
            call = null;
        }
    }
}
