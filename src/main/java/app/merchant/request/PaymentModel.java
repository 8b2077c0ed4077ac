/*
 * Sends the order-action network calls for OrderActionPresenter. Each public request method gets
 * an ApiService from ApiClient, stores the Retrofit call in a field and enqueues it with a
 * BaseCallback. That callback forwards either the error code and message or the parsed body to a
 * presenter method. Results arrive through these callbacks rather than return values, and
 * cancelRequests is the teardown the presenter runs when its view detaches.
 */
package app.merchant.request;

import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.PayInfoBean;

import f.f.a.o.presenter.OrderActionPresenter;

import java.util.Map;

public class PaymentModel {
    public OrderActionPresenter presenter;
    /**
     * Holds the call started by createPayment, and each new createPayment call replaces it.
     */
    public retrofit2.Call<ObjModeBean<PayInfoBean>> payInfoRequest;
    /**
     * Shared by queryPayStatus and cancelPayment, so each assignment replaces the previous
     * reference and cancelRequests can reach only the most recently started of the two.
     */
    public retrofit2.Call<ObjModeBean<String>> stringRequest;

    public PaymentModel(OrderActionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Static accessor that the anonymous callbacks use to read the presenter of the enclosing
     * instance.
     */
    public static OrderActionPresenter getPresenter(PaymentModel model) {
        return model.presenter;
    }

    public void cancelRequests() {
        if (payInfoRequest != null) {
            payInfoRequest.cancel();
            // Nulling after cancel makes a repeated cancelRequests call, or one made before any
            // request, do nothing.
            payInfoRequest = null;
        }
        if (stringRequest != null) {
            stringRequest.cancel();
            stringRequest = null;
        }
    }

    public void queryPayStatus(Map<String, String> map) {
        // Sends the cancelShopOrder request, and its answer is routed to onCancelOrderResult.
        stringRequest = ApiClient.createService(ApiService.class).cancelShopOrder(map);

        stringRequest.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int i, String str) {
                // Each callback checks the presenter field first, so nothing is forwarded while it
                // is null.
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onRequestFailure(i, str);
                }
            }

            @Override
            public void onData(retrofit2.Response<ObjModeBean<String>> res) {
                if (getPresenter(PaymentModel.this) != null) {
                    // The body is passed on without checks, and the presenter decides whether a
                    // view is still there to receive it.
                    getPresenter(PaymentModel.this).onCancelOrderResult(res.body());
                }
            }
        });
    }

    public void cancelPayment(Map<String, String> map) {
        // Sends deleteShopOrder and routes the answer to onDeleteOrderResult, reusing the
        // stringRequest field that queryPayStatus also writes.
        stringRequest = ApiClient.createService(ApiService.class).deleteShopOrder(map);

        stringRequest.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int i, String str) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onRequestFailure(i, str);
                }
            }

            @Override
            public void onData(retrofit2.Response<ObjModeBean<String>> res) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onDeleteOrderResult(res.body());
                }
            }
        });
    }

    public void createPayment(Map<String, String> map) {
        // Sends payKdShopOrder; the PayInfoBean answer goes to onPayAgainResult, and failures go
        // to the same onRequestFailure as the other two calls.
        payInfoRequest = ApiClient.createService(ApiService.class).payKdShopOrder(map);

        payInfoRequest.enqueue(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int i, String str) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onRequestFailure(i, str);
                }
            }

            @Override
            public void onData(retrofit2.Response<ObjModeBean<PayInfoBean>> res) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onPayAgainResult(res.body());
                }
            }
        });
    }
}
