/*
 * Lists scan records for a ScanRecordView by calling StoreOrderRequest.fetchStoreOrders. The order
 * list enters through onScanRecordListResult and failures through onRequestFailure, and each
 * reaches the view only when AppUtils.isActivityAlive allows. The view is set in the constructor
 * and cleared by detachView, which also cancels the model.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.StoreOrderRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreOrderBean;

import app.merchant.view.ScanRecordView;

import java.util.List;
import java.util.Map;

public class ScanRecordPresenter implements Presenter<ScanRecordView> {

    public ScanRecordView view;

    public StoreOrderRequest model;

    public ScanRecordPresenter(ScanRecordView scanRecordView) {
        attachView(scanRecordView);
        // Given this presenter so its results have the methods below to land on.
        this.model = new StoreOrderRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    @Override
    public void attachView(ScanRecordView scanRecordView) {
        this.view = scanRecordView;
    }

    public void requestScanRecords(Map<String, String> options) {
        this.model.fetchStoreOrders(options);
    }

    public void onScanRecordListResult(ObjModeBean<List<StoreOrderBean>> objModeBean) {
        // The list holds StoreOrderBean items, the same type used by the order list and order
        // detail presenters.
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getScanRecordListResult(objModeBean);
        }
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
