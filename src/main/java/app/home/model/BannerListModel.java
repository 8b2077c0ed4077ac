package app.home.model;

import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.BannerListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;

import l.l_2;

/**
 * 广告轮播model
 */
public class BannerListModel {
    public BannerListPresenter presenter;

    public l.b<ObjModeBean<List<BannerBean>>> call;

    public BannerListModel(BannerListPresenter mAsynPresenter){
        this.presenter = mAsynPresenter;
    }

    public void requestBannerList(){
        call = ApiClient.createService(ApiService.class).getBannerList();
        call.d(new BaseCallback<ObjModeBean<List<BannerBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<List<BannerBean>>> response) {
                if (presenter != null){
                    presenter.deliverBannerList(response.a());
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
