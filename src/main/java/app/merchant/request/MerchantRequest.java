/*
 * Backs a ScanPresenter with two Retrofit requests: loading the merchant's entry info and writing
 * off a store order. Each request has its own Call field, so both can be in flight at once and
 * cancel() stops each independently. Results come back through onMerchantInfoResult and
 * onScanOrderResult, and failures through onRequestFailure.
 */
package app.merchant.request;

import f.f.a.o.presenter.ScanPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.MerchantInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 请求：商家入驻信息、核销门店订单
 */
public class MerchantRequest {

    /**
     * Typed for the merchant-info response; the write-off uses stringCall because its body is a
     * string envelope.
     */
    public Call<ObjModeBean<MerchantInfoBean>> call;
    public Call<ObjModeBean<String>> stringCall;

    public ScanPresenter view;

    public MerchantRequest(ScanPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        // Checked separately from call, so cancelling works whether none, one or both requests
        // were started.
        if (stringCall != null) {
            stringCall.cancel();
            stringCall = null;
        }
    }

    /**
     * 请求商家信息
     */
    public void fetchMerchantInfo() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // getShopEntryInfo takes no map, so the caller passes nothing into this request.
        call = apiService.getShopEntryInfo();
        call.enqueue(new BaseCallback<ObjModeBean<MerchantInfoBean>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<MerchantInfoBean>> response) {
                if (view != null)
                    view.onMerchantInfoResult(response.body());
            }
        });
    }

    /**
     * 核销门店订单
     */
    public void submitMerchantForm(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The map is sent to writeOffShopOrder, and the reply arrives through onScanOrderResult
        // rather than onMerchantInfoResult.
        stringCall = apiService.writeOffShopOrder(map);
        stringCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (view != null)
                    view.onScanOrderResult(response.body());
            }
        });
    }
}
