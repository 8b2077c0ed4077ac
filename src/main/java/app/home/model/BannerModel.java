package app.home.model;

import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.AdPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import l.l_2;

/**
 *  应用内广告Model
 */
public class BannerModel{
    public AdPresenter presenter;

    public l.b<ObjModeBean<BannerBean>> bannerCall;

    public BannerModel(AdPresenter mAdPresenter){
        this.presenter = mAdPresenter;
    }

    public void requestBanners(){
        bannerCall = ApiClient.createService(ApiService.class).getNewestFullAdv();
        bannerCall.d(new BaseCallback<ObjModeBean<BannerBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<BannerBean>> response) {
                if (presenter != null){
                    presenter.deliverAdInfo(response.a());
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
