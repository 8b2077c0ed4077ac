/*
 * Receives one store's details as a StoreBean wrapped in ObjModeBean.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 门店详情view
 */
public interface StoreView extends ApiCallback {
    void getStoreResult(ObjModeBean<StoreBean> objModeBean);
}
