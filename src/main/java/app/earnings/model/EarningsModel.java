/*
 * Issues the two earnings-statistics network requests for EarningsPresenter and routes each reply
 * back to it. Each request keeps its Retrofit call in its own field and enqueues it. On completion
 * the callback passes the response body to the presenter's matching success method, or the code
 * and message to onRequestFailure. cancelRequests cancels whichever calls are still held and
 * clears the fields; EarningsPresenter.detachView calls it after dropping its view.
 */
package app.earnings.model;

import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.earnings.presenter.EarningsPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 收益统计model
 */
public class EarningsModel {
    /**
     * Holds the latest statistics call so cancelRequests can reach it; a second
     * requestEarningsStatistics replaces the reference, even if the first call has not finished.
     */
    public retrofit2.Call<ObjModeBean<List<EarningsBean>>> earningsCall;
    public retrofit2.Call<ObjModeBean<String>> totalEarningsCall;

    public EarningsPresenter presenter;

    public EarningsModel(EarningsPresenter mEarningsPresenter) {
        this.presenter = mEarningsPresenter;
    }

    // 取消网络请求
    public void cancelRequests() {
        if (earningsCall != null) {
            earningsCall.cancel();
            earningsCall = null;
        }
        if (totalEarningsCall != null) {
            totalEarningsCall.cancel();
            totalEarningsCall = null;
        }
    }

    // 请求各项收益统计
    public void requestEarningsStatistics(Map<String, String> requestMap) {
        // The call is stored in the field before enqueue so cancelRequests can stop it while it is
        // in flight; requestMap is handed to the service method unchanged.
        earningsCall = ApiClient.createService(ApiService.class).countDistributorOrder(requestMap);
        earningsCall.enqueue(new BaseCallback<ObjModeBean<List<EarningsBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<EarningsBean>>> response) {
                if (presenter != null) {
                    // The raw response body is passed on; the presenter, not this model, checks
                    // whether the view should still receive it.
                    presenter.onEarningsStatisticsSuccess(response.body());
                }
            }
        });
    }

    // 请求累计收益
    public void requestTotalEarnings() {
        totalEarningsCall = ApiClient.createService(ApiService.class).countDistributorOrderSum();
        totalEarningsCall.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.onRequestFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null) {
                    presenter.onTotalEarningsSuccess(response.body());
                }
            }
        });
    }
}
