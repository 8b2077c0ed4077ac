package app.mvp.model;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.TripFeeBean;

import app.mvp.order.presenter.TripFeePresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import l.l_2;

public class TripFeeRequest {
    public l.b<ObjModeBean<TripFeeBean>> call;

    public TripFeePresenter presenter;

    public TripFeeRequest(TripFeePresenter presenter) {
        this.presenter = presenter;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void execute(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).getTripFee(map);
        call.d(new BaseCallback<ObjModeBean<TripFeeBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(l_2<ObjModeBean<TripFeeBean>> response) {
                if (presenter != null) {
                    presenter.onTripFeeResult(response.a());
                }
            }
        });
    }
}
