/*
 * Claims a store coupon and loads two kinds of coupon lists for a CouponPresenter over Retrofit.
 * The claim travels through the call field and returns through onClaimCouponResult. Both list
 * requests share couponCall but report through separate callbacks, onAllStoreCouponListResult and
 * onStoreCouponListResult. Every failure goes through onRequestFailure, and cancel() stops
 * whatever each field currently holds.
 */
package app.merchant.request;

import f.f.a.o.presenter.CouponPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ObjModeBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * 请求：门店红包
 * 1.领取门店红包
 * 2.全部红包列表
 * 3.门店红包列表
 */

public class CouponRequest {

    /**
     * Carries only the claim request from fetchCouponList, whose endpoint is receiveShopCoupon
     * rather than a list query.
     */
    public Call<ObjModeBean<String>> call;
    /**
     * Shared by both list fetches: starting one replaces the other's reference, so cancel() stops
     * only the most recent list request.
     */
    public Call<ObjModeBean<List<CouponBean>>> couponCall;

    public CouponPresenter view;

    public CouponRequest(CouponPresenter view) {
        this.view = view;
    }

    /**
     * Cancels the two fields independently, so a pending claim and a pending list load can both be
     * stopped in one call.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (couponCall != null) {
            couponCall.cancel();
            couponCall = null;
        }
    }

    /**
     * 领取门店红包
     */
    public void fetchCouponList(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        call = apiService.receiveShopCoupon(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                // Delivers the string-typed envelope of the claim, not a coupon list.
                if (view != null)
                    view.onClaimCouponResult(response.body());
            }
        });
    }

    /**
     * 全部红包列表
     */
    public void fetchCouponsByStatus(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        couponCall = apiService.getShopCouponAllList(map);
        couponCall.enqueue(new BaseCallback<ObjModeBean<List<CouponBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<List<CouponBean>>> response) {
                if (view != null)
                    view.onAllStoreCouponListResult(response.body());
            }
        });
    }

    /**
     * 门店红包列表
     */
    public void fetchAvailableCoupons(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        couponCall = apiService.getShopCouponList(map);
        couponCall.enqueue(new BaseCallback<ObjModeBean<List<CouponBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<List<CouponBean>>> response) {
                // The separate result callback lets the presenter tell this store list from the
                // all-coupons list, even though both are tracked through couponCall.
                if (view != null)
                    view.onStoreCouponListResult(response.body());
            }
        });
    }
}
