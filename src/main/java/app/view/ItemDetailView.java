/*
 * Callback for one ItemBean result; failures come through requestFailureWithCode from ApiCallback.
 */
package app.view;

import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface ItemDetailView extends ApiCallback {
    void getItemDetailResult(ObjModeBean<ItemBean> result);
}
