/*
 * Receives the trip fee as a TripFeeBean wrapped in ObjModeBean.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.TripFeeBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 出行费用view
 */
public interface TripFeeCallback extends ApiCallback {
    void getTripFeeResult(ObjModeBean<TripFeeBean> result);
}
