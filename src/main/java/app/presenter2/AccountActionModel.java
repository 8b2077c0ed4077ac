package app.presenter2;

import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.AddressEditPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import l.l_2;

public class AccountActionModel {

    public AddressEditPresenter presenter;

    public l.b<ObjModeBean<String>> call;

    public AccountActionModel(AddressEditPresenter presenter) {
        this.presenter = presenter;
    }

    public void requestSave(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).addKdUserAddr(map);
        call.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showAddAddressResult(response.a());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 删除收货地址
     */
    public void requestModify(Map<String, String> map, final int position) {
        call = ApiClient.createService(ApiService.class).removeKdUserAddr(map);
        call.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showDeleteAddressResult(response.a(), position);
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }

    /**
     * 设置默认地址
     */
    public void requestRemove(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).setDefaultUserAddr(map);
        call.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showSetDefaultAddressResult(response.a());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }

    /**
     * 修改收货地址
     */
    public void requestConfirm(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).updateKdUserAddr(map);
        call.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showUpdateAddressResult(response.a());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
