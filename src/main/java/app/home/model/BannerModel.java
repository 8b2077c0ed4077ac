/*
 * Fetches a single in-app advertisement for AdPresenter through getNewestFullAdv. requestBanners
 * keeps the Retrofit call in bannerCall and enqueues it, and the callback hands the one BannerBean
 * wrapper to deliverAdInfo or the code and message to deliverFailure. cancelRequest stops and
 * clears the stored call.
 */
package app.home.model;

import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.AdPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import retrofit2.Response;

/**
 *  应用内广告Model
 */
public class BannerModel{
    public AdPresenter presenter;

    /**
     * Typed for one BannerBean rather than a list, unlike the call in BannerListModel.
     */
    public retrofit2.Call<ObjModeBean<BannerBean>> bannerCall;

    public BannerModel(AdPresenter mAdPresenter){
        this.presenter = mAdPresenter;
    }

    public void requestBanners(){
        bannerCall = ApiClient.createService(ApiService.class).getNewestFullAdv();
        bannerCall.enqueue(new BaseCallback<ObjModeBean<BannerBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<BannerBean>> response) {
                if (presenter != null){
                    presenter.deliverAdInfo(response.body());
                }
            }
        });
    }

    // 取消网络请求
    public void cancelRequest(){
        if (bannerCall != null){
            bannerCall.cancel();
            bannerCall = null;
        }
    }
}
