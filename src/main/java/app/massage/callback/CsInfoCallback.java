/*
 * Single hook for CsInfoBean, the payload type ApiService.getServiceInfo returns.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.CsInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface CsInfoCallback extends ApiCallback {
    void getCsInfoResult(ObjModeBean<CsInfoBean> objModeBean);
}
