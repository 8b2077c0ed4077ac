/*
 * Fetches the carousel banner list for BannerListPresenter. requestBannerList stores and enqueues
 * one Retrofit call, whose callback passes the response body to deliverBannerList or the error
 * code and message to deliverFailure. cancelRequest cancels the stored call and clears the field,
 * and each callback checks that a presenter is set before using it.
 */
package app.home.model;

import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.BannerListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;

import retrofit2.Response;

/**
 * 广告轮播model
 */
public class BannerListModel {
    public BannerListPresenter presenter;

    public retrofit2.Call<ObjModeBean<List<BannerBean>>> call;

    public BannerListModel(BannerListPresenter mAsynPresenter){
        this.presenter = mAsynPresenter;
    }

    public void requestBannerList(){
        // Takes no parameters; calling again replaces the stored call, leaving only the newest one
        // cancellable.
        call = ApiClient.createService(ApiService.class).getBannerList();
        call.enqueue(new BaseCallback<ObjModeBean<List<BannerBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<BannerBean>>> response) {
                if (presenter != null){
                    presenter.deliverBannerList(response.body());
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
