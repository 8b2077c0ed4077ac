/*
 * Fetches a user's bill list and balance for a BillPresenter using two separate Retrofit calls,
 * held in call and payCall. Both requests can therefore be in flight at once without one replacing
 * the other's reference. Each result body goes to its own presenter method, failures from either
 * request share showRequestFailure, and cancelRequest stops both.
 */
package app.presenter2;

import com.zaltaro.massage.bean.BillBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.BillPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class BillModel {

    public BillPresenter presenter;

    public retrofit2.Call<ObjModeBean<List<BillBean>>> call;
    /**
     * Holds the request started by requestPay, kept apart from call so each request can be
     * cancelled on its own.
     */
    public retrofit2.Call<ObjModeBean<String>> payCall;

    public BillModel(BillPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        // Checked separately from call because either request may have been started without the
        // other.
        if (payCall != null) {
            payCall.cancel();
            payCall = null;
        }
    }

    /**
     * 账单
     */
    public void requestBills(Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).getUserChangeList(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<BillBean>>>() {
            @Override
            public void onData(Response<ObjModeBean<List<BillBean>>> response) {
                if (presenter != null)
                    presenter.showBillListResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }


    /**
     * 余额
     */
    public void requestPay(Map<String, String> map) {
        // The result arrives as a String body and is passed to showBillSummaryResult as received.
        payCall = ApiClient.createService(ApiService.class).getUserChangeSum(map);
        payCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showBillSummaryResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
