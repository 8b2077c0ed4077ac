/*
 * Loads store order records via queryShopOrderList with the caller's map. It gives the
 * StoreOrderBean list envelope to a ScanRecordPresenter through onScanRecordListResult, and errors
 * go to onRequestFailure. cancel() aborts the pending call and nulls the field, so repeated
 * cancels do nothing.
 */
package app.merchant.request;

import f.f.a.o.presenter.ScanRecordPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreOrderBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * 请求：门店订单记录
 */
public class StoreOrderRequest {

    public Call<ObjModeBean<List<StoreOrderBean>>> call;

    public ScanRecordPresenter view;

    public StoreOrderRequest(ScanRecordPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public void fetchStoreOrders(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Only the newest query is kept, so starting another before the previous one returns
        // leaves the earlier one running and not cancellable from here.
        call = apiService.queryShopOrderList(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<StoreOrderBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<List<StoreOrderBean>>> response) {
                if (view != null)
                    view.onScanRecordListResult(response.body());
            }
        });
    }
}
