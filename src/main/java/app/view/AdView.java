/*
 * Callback for one banner result; failures arrive through requestFailureWithCode inherited from
 * ApiCallback.
 */
package app.view;

import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface AdView extends ApiCallback {
    void getAdInfoResult(ObjModeBean<BannerBean> result);
}
