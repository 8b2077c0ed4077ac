/*
 * Loads the address list for an AddressPresenter. requestAddressList enqueues getKdUserAddrList,
 * which takes no parameters, and keeps the call so cancelRequest can stop it. It passes the
 * response body to showAddressList, or the error code and message to showRequestFailure.
 */
package app.presenter2;

import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.AddressPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;

import retrofit2.Response;

public class AddressListModel {

    public AddressPresenter presenter;

    public retrofit2.Call<ObjModeBean<List<AddressBean>>> call;

    public AddressListModel(AddressPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing when no call is held; otherwise it cancels the call and clears the field, so a
     * later cancel is a no-op.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 收货地址列表
     */
    public void requestAddressList() {
        call = ApiClient.createService(ApiService.class).getKdUserAddrList();
        call.enqueue(new BaseCallback<ObjModeBean<List<AddressBean>>>() {
            @Override
            public void onData(Response<ObjModeBean<List<AddressBean>>> response) {
                if (presenter != null)
                    presenter.showAddressList(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
