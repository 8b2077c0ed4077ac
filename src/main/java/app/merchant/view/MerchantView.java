/*
 * Receives merchant info as a MerchantInfoBean and the String result of an order scan, on top of
 * ApiCallback's methods.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.MerchantInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 商家信息及扫码核销view
 */
public interface MerchantView extends ApiCallback {
    void getMerchantInfoResult(ObjModeBean<MerchantInfoBean> objModeBean);
    void scanOrderResult(ObjModeBean<String> objModeBean);
}
