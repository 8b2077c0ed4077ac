/*
 * Result hooks for adding, editing, default-marking and deleting an address; deletion also hands
 * back an int position, and failures arrive through requestFailureWithCode.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface AddressEditCallback extends ApiCallback {
    void addAddressResult(ObjModeBean<String> objModeBean);
    void updateAddressResult(ObjModeBean<String> objModeBean);
    void setDefaultAddressResult(ObjModeBean<String> objModeBean);
    void deleteAddressResult(ObjModeBean<String> objModeBean, int position);
}
