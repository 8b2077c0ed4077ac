/*
 * Single hook for a CouponBean list, a payload type shared by several coupon endpoints in
 * ApiService.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ObjModeBean;

import java.util.List;

import app.net.ApiCallback;

public interface CouponCallback extends ApiCallback {
    void getCouponResult(ObjModeBean<List<CouponBean>> objModeBean);
}
