/*
 * Receives the PayInfoBean returned by a store application, wrapped in ObjModeBean.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 门店入驻申请view
 */
public interface StoreApplyView extends ApiCallback {
    void storeApplyResult(ObjModeBean<PayInfoBean> objModeBean);
}
