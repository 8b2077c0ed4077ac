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
    public l.b<ObjModeBean<PayInfoBean>> payInfoRequest;
    public l.b<ObjModeBean<String>> stringRequest;

    public PaymentModel(OrderActionPresenter presenter) {
        this.presenter = presenter;
    }

    public static OrderActionPresenter getPresenter(PaymentModel model) {
        return model.presenter;
    }

    public void cancelRequests() {
        if (payInfoRequest != null) {
            payInfoRequest.cancel();
            payInfoRequest = null;
        }
        if (stringRequest != null) {
            stringRequest.cancel();
            stringRequest = null;
        }
    }

    public void queryPayStatus(Map<String, String> map) {
        stringRequest = ApiClient.createService(ApiService.class).cancelShopOrder(map);

        stringRequest.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int i, String str) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onRequestFailure(i, str);
                }
            }

            @Override
            public void onData(l.l_2<ObjModeBean<String>> res) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onCancelOrderResult(res.a());
                }
            }
        });
    }

    public void cancelPayment(Map<String, String> map) {
        stringRequest = ApiClient.createService(ApiService.class).deleteShopOrder(map);

        stringRequest.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int i, String str) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onRequestFailure(i, str);
                }
            }

            @Override
            public void onData(l.l_2<ObjModeBean<String>> res) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onDeleteOrderResult(res.a());
                }
            }
        });
    }

    public void createPayment(Map<String, String> map) {
        payInfoRequest = ApiClient.createService(ApiService.class).payKdShopOrder(map);

        payInfoRequest.d(new BaseCallback<ObjModeBean<PayInfoBean>>() {
            @Override
            public void onError(int i, String str) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onRequestFailure(i, str);
                }
            }

            @Override
            public void onData(l.l_2<ObjModeBean<PayInfoBean>> res) {
                if (getPresenter(PaymentModel.this) != null) {
                    getPresenter(PaymentModel.this).onPayAgainResult(res.a());
                }
            }
        });
    }
}
