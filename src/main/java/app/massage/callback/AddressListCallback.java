/*
 * Single hook for the address list, the same payload type that ApiService.getKdUserAddrList
 * returns.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.bean.ObjModeBean;

import java.util.List;

import app.net.ApiCallback;

public interface AddressListCallback extends ApiCallback {
    void getAddressListResult(ObjModeBean<List<AddressBean>> objModeBean);
}
