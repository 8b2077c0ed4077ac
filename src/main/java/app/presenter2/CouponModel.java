package app.presenter2;

import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.CouponPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Loads coupon lists for a CouponPresenter from three endpoints. Each method enqueues its call
 * into the single call field and sends the body to showCouponListResult, so the presenter gets
 * every list through one method and cannot tell which request produced it. Errors go to
 * showRequestFailure.
 */
public class CouponModel {

    public CouponPresenter presenter;

    /**
     * Shared by all three requests. Starting one replaces the reference to any earlier call, so
     * cancelRequest stops only the latest, and an earlier call's response can still reach the
     * presenter after a newer one has started.
     */
    public retrofit2.Call<ObjModeBean<List<CouponBean>>> call;

    public CouponModel(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 全部券
     */
    public void requestCoupons(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).getShopCouponBillList(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<CouponBean>>>() {
            @Override
            public void onData(Response<ObjModeBean<List<CouponBean>>> response) {
                if (presenter != null)
                    presenter.showCouponListResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }

    /**
     * 可用的券
     */
    public void requestUsableCoupons(Map<String, String> map) {
        // Reuses the result path of requestCoupons, so the caller has to remember which list it
        // asked for in order to label the data.
        call = ApiClient.createService(ApiService.class).getKdCouponBillList(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<CouponBean>>>() {
            @Override
            public void onData(Response<ObjModeBean<List<CouponBean>>> response) {
                if (presenter != null)
                    presenter.showCouponListResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }

    /**
     * 已过期的券
     */
    public void requestExpiredCoupons(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).getShopAvailableBillList(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<CouponBean>>>() {
            @Override
            public void onData(Response<ObjModeBean<List<CouponBean>>> response) {
                if (presenter != null)
                    presenter.showCouponListResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
