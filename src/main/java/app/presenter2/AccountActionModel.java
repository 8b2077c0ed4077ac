/*
 * Sends the address-edit network calls for an AddressEditPresenter. Each request method builds a
 * Retrofit call from ApiService through ApiClient, stores it in the shared call field and enqueues
 * it. The body of a successful response goes to the matching presenter show method, and any error
 * goes to showRequestFailure. All four requests share that one field, so cancelRequest can only
 * cancel whichever call was started last.
 */
package app.presenter2;

import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.AddressEditPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class AccountActionModel {

    /**
     * Receiver of every result; each callback checks it for null before forwarding.
     */
    public AddressEditPresenter presenter;

    /**
     * Overwritten by each request method and reset to null by cancelRequest, so a second cancel
     * does nothing.
     */
    public retrofit2.Call<ObjModeBean<String>> call;

    public AccountActionModel(AddressEditPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Submits a new address through addKdUserAddr and reports the response body to
     * showAddAddressResult.
     */
    public void requestSave(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).addKdUserAddr(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showAddAddressResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }

    /**
     * Cancels the pending call, if any, and drops the reference; calling it with nothing pending
     * is a no-op.
     */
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
        // position is final so the anonymous callback can capture it and hand it back with the
        // result, letting the presenter find the list row concerned.
        call = ApiClient.createService(ApiService.class).removeKdUserAddr(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showDeleteAddressResult(response.body(), position);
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
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showSetDefaultAddressResult(response.body());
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
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showUpdateAddressResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
