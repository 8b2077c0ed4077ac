/*
 * Receives a list of StoreBean stores wrapped in ObjModeBean, on top of ApiCallback's methods.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 门店列表view
 */
public interface StoreListCallback extends ApiCallback {
    void getStoreListResult(ObjModeBean<List<StoreBean>> modeBean);
}
