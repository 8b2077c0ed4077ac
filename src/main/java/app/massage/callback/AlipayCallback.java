/*
 * Hooks for reading and saving the withdrawal account, both typed like ApiService.getRemitConfig,
 * plus a String hook for the withdrawal result.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.AlipayAccountBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface AlipayCallback extends ApiCallback {
    void getAlipayAccountResult(ObjModeBean<AlipayAccountBean> objModeBean);
    void setAlipayAccountResult(ObjModeBean<AlipayAccountBean> objModeBean);
    void withdrawResult(ObjModeBean<String> objModeBean);
}
