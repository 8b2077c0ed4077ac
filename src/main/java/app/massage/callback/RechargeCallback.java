/*
 * Three hooks: one for a String status, one for a RechargeAmountBean list as
 * ApiService.getMoneyPackageList returns, and one for PayInfoBean as the order and pay endpoints
 * return; failures use requestFailureWithCode.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import com.zaltaro.massage.bean.RechargeAmountBean;

import java.util.List;

import app.net.ApiCallback;

public interface RechargeCallback extends ApiCallback {
    void getIsMassagistResult(ObjModeBean<String> objModeBean);
    void getRechargeAmountListResult(ObjModeBean<List<RechargeAmountBean>> objModeBean);
    void rechargeResult(ObjModeBean<PayInfoBean> objModeBean);
}
