/*
 * Loads an address list through an AddressListModel for an AddressListCallback screen.
 * loadAddressList starts the request with no parameters. showAddressList and showRequestFailure
 * hand the outcome to the view when AppUtils.isActivityAlive accepts it. detachView drops the view
 * and cancels the model's request.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.AddressListCallback;
import app.presenter2.AddressListModel;
import app.util.AppUtils;

import java.util.List;

public class AddressPresenter implements Presenter<AddressListCallback> {

    public AddressListCallback view;

    public AddressListModel model;

    public AddressPresenter(AddressListCallback view) {
        this.attachView(view);
        this.model = new AddressListModel(this);
    }

    @Override
    public void attachView(AddressListCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Because the view is cleared first, any result passed in after detaching meets a null
        // view at the alive check.
        this.view = null;
        this.model.cancelRequest();
    }

    public void loadAddressList(){
        this.model.requestAddressList();
    }

    public void showAddressList(ObjModeBean<List<AddressBean>> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getAddressListResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
