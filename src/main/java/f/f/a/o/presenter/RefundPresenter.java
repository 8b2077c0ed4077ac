/*
 * Submits a refund request for a RefundView through FeedbackRequest.fetchFeedback and returns
 * either the String response or the failure to the view when AppUtils.isActivityAlive accepts it.
 * detachView clears the view and cancels the model.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.FeedbackRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;

import app.merchant.view.RefundView;

import java.util.Map;

public class RefundPresenter implements Presenter<RefundView> {

    public RefundView view;

    public FeedbackRequest model;

    public RefundPresenter(RefundView refundView) {
        attachView(refundView);
        // Created after attachView and given this presenter as the target for its results.
        this.model = new FeedbackRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    public void requestRefund(Map<String, String> options) {
        // The options map is forwarded to fetchFeedback unchanged.
        this.model.fetchFeedback(options);
    }

    public void onRefundResult(ObjModeBean<String> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.applyRefundResult(objModeBean);
        }
    }

    @Override
    public void attachView(RefundView refundView) {
        this.view = refundView;
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
