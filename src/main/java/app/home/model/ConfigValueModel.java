/*
 * Looks up a system configuration value for SysParamPresenter. requestConfigValue sends the map
 * through selectSysConfig. On success it passes the response body together with the map's
 * configKey entry, so the presenter can tell which setting the value belongs to. cancelRequest
 * cancels the stored call.
 */
package app.home.model;

import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.SysParamPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

/**
 * APP设置model
 */
public class ConfigValueModel {
    public SysParamPresenter presenter;

    public retrofit2.Call<ObjModeBean<String>> call;

    public ConfigValueModel(SysParamPresenter mSysParamPresenter){
        this.presenter = mSysParamPresenter;
    }

    // 请求配置的字符串
    public void requestConfigValue(Map<String, String> requestMap){
        call = ApiClient.createService(ApiService.class).selectSysConfig(requestMap);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    // 失败时统一使用配置请求的错误码
                    presenter.deliverFailure(8001, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null){
                    // requestMap is read again when the reply arrives, so a change to the map in
                    // the meantime affects the key passed on; a missing configKey yields null.
                    presenter.deliverSysParam(response.body(), requestMap.get("configKey"));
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
