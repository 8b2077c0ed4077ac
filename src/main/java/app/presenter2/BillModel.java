package app.presenter2;

import com.zaltaro.massage.bean.BillBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.BillPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import l.l_2;

public class BillModel {

    public BillPresenter presenter;

    public l.b<ObjModeBean<List<BillBean>>> call;
    public l.b<ObjModeBean<String>> payCall;

    public BillModel(BillPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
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
        call.d(new BaseCallback<ObjModeBean<List<BillBean>>>() {
            @Override
            public void onData(l_2<ObjModeBean<List<BillBean>>> response) {
                if (presenter != null)
                    presenter.showBillListResult(response.a());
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
        payCall = ApiClient.createService(ApiService.class).getUserChangeSum(map);
        payCall.d(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(l_2<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.showBillSummaryResult(response.a());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
