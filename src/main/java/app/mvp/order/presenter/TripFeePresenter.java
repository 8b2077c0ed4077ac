/*
 * Connects a TripFeeCallback view to a TripFeeRequest. getTripFee runs request.execute, which
 * enqueues ApiService.getTravelMoneyForArea. The request calls onTripFeeResult or
 * onRequestFailure, and both forward to the view only while AppUtils.isActivityAlive(view) holds.
 * detachView nulls the view and then calls TripFeeRequest.cancel, which stops the stored Retrofit
 * call.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.TripFeeBean;

import app.mvp.base.Presenter;
import app.mvp.model.TripFeeRequest;
import app.mvp.order.view.TripFeeCallback;
import app.util.AppUtils;

import java.util.Map;

public class TripFeePresenter implements Presenter<TripFeeCallback> {
    public TripFeeRequest request;
    public TripFeeCallback view;

    /**
     * attachView runs before the request is built, so the view is set before any request can
     * start.
     */
    public TripFeePresenter(TripFeeCallback view) {
        attachView(view);
        request = new TripFeeRequest(this);
    }

    /**
     * 解绑当前Presenter对应的View
     */
    @Override
    public void detachView() {
        view = null;
        request.cancel();
    }

    /**
     * 让当前Presenter和View绑定在一起
     */
    @Override
    public void attachView(TripFeeCallback view) {
        this.view = view;
    }

    /**
     * Calling this again before the reply arrives replaces the request's stored call.
     */
    public void getTripFee(Map<String, String> map) {
        request.execute(map);
    }

    public void onTripFeeResult(ObjModeBean<TripFeeBean> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getTripFeeResult(result);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
