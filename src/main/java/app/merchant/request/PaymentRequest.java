/*
 * Places a store order and loads usable coupons for an OrderPresenter. Order creation uses the
 * call field and returns a PayInfoBean envelope through onCreateOrderResult. The coupon query uses
 * couponCall and returns a CouponBean list through onCouponResult. The two fields are independent,
 * so both requests may run together, and cancel() stops each one still referenced.
 */
package app.merchant.request;

import f.f.a.o.presenter.OrderPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * 请求：门店下单支付信息、可用红包列表
 */

public class PaymentRequest {

    public Call<ObjModeBean<PayInfoBean>> call;
    /**
     * Kept separate from call so that loading coupons never overwrites the reference to a pending
     * order request.
     */
    public Call<ObjModeBean<List<CouponBean>>> couponCall;

    public OrderPresenter view;

    public PaymentRequest(OrderPresenter view) {
        this.view = view;
    }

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
     * 下单并获取支付信息
     */
    public void fetchPayInfo(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The map goes to addKdShopOrder, and the pay info arrives in that same response rather
        // than through a second request.
        call = apiService.addKdShopOrder(map);
        call.enqueue(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<PayInfoBean>> response) {
                if (view != null)
                    view.onCreateOrderResult(response.body());
            }
        });
    }

    /**
     * 可用红包列表
     */
    public void fetchCoupons(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Each invocation replaces couponCall, so only the latest coupon query stays cancellable.
        couponCall = apiService.getShopAvailableBillList(map);
        couponCall.enqueue(new BaseCallback<ObjModeBean<List<CouponBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<List<CouponBean>>> response) {
                if (view != null)
                    view.onCouponResult(response.body());
            }
        });
    }
}
