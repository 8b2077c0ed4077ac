/*
 * Connects an address-editing screen to an AccountActionModel. The screen calls addAddress,
 * deleteAddress, updateAddress and setDefaultAddress with a parameter map, and each hands that map
 * straight to one model request. The show* methods pass the outcomes back to the
 * AddressEditCallback, but only when AppUtils.isActivityAlive accepts the current view. detachView
 * drops the view and cancels the model's requests.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.AddressEditCallback;
import app.presenter2.AccountActionModel;
import app.util.AppUtils;

import java.util.Map;

public class AddressEditPresenter implements Presenter<AddressEditCallback> {
    /**
     * The current screen callback. attachView sets it and detachView sets it to null, so it may be
     * null when a result is passed in.
     */
    public AddressEditCallback view;

    public AccountActionModel model;

    public AddressEditPresenter(AddressEditCallback view){
        this.attachView(view);
        // The model is built after the view is attached, and it receives this presenter as its
        // only constructor argument.
        this.model = new AccountActionModel(this);
    }
    @Override
    public void attachView(AddressEditCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // The view is cleared before the model's requests are cancelled.
        this.view = null;
        this.model.cancelRequest();
    }

    public void addAddress(Map<String, String> params) {
        this.model.requestSave(params);
    }

    public void deleteAddress(Map<String, String> params, int index) {
        // The index goes to the model together with the parameters. showDeleteAddressResult takes
        // its own index and passes it to the view unchanged.
        this.model.requestModify(params, index);
    }

    public void updateAddress(Map<String, String> params){
        this.model.requestConfirm(params);
    }

    public void showAddAddressResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.addAddressResult(result);
        }
    }

    public void showDeleteAddressResult(ObjModeBean<String> result, int index) {
        if (AppUtils.isActivityAlive(view)) {
            view.deleteAddressResult(result, index);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, message);
        }
    }

    public void setDefaultAddress(Map<String, String> params) {
        this.model.requestRemove(params);
    }

    public void showSetDefaultAddressResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.setDefaultAddressResult(result);
        }
    }

    public void showUpdateAddressResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.updateAddressResult(result);
        }
    }
}
