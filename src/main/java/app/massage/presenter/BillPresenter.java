/*
 * Connects a bill screen to a BillModel. requestBillSummary and loadBillList each send a parameter
 * map to the model. showBillSummaryResult forwards the string summary to the BillCallback and
 * showBillListResult forwards the BillBean list. One showRequestFailure serves both requests.
 * Results reach the view only while AppUtils.isActivityAlive accepts it.
 */
package app.massage.presenter;

import com.zaltaro.massage.bean.BillBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.massage.callback.BillCallback;
import app.presenter2.BillModel;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class BillPresenter implements Presenter<BillCallback> {

    public BillCallback view;

    public BillModel model;

    public BillPresenter(BillCallback view) {
        this.attachView(view);
        this.model = new BillModel(this);
    }

    @Override
    public void attachView(BillCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // Because the view is dropped before cancelling, any late result meets a null view at the
        // alive check.
        this.model.cancelRequest();
    }

    public void requestBillSummary(Map<String, String> params){
        this.model.requestPay(params);
    }

    public void loadBillList(Map<String, String> params) {
        this.model.requestBills(params);
    }

    public void showBillSummaryResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)){
            view.billActionResult(result);
        }
    }

    public void showBillListResult(ObjModeBean<List<BillBean>> result) {
        if (AppUtils.isActivityAlive(view)){
            view.billListResult(result);
        }
    }

    public void showRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(view)){
            view.requestFailureWithCode(code, message);
        }
    }

}
