/*
 * Relays collect requests from a CollectView through VerifyCodeRequest and hands results and
 * failures back to the view, each only when AppUtils.isActivityAlive accepts it. detachView clears
 * the view and cancels the model.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.VerifyCodeRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.massagist.view.CollectView;

import java.util.Map;

public class CollectPresenter implements Presenter<CollectView> {

    public CollectView view;

    public VerifyCodeRequest model;

    public CollectPresenter(CollectView collectView) {
        attachView(collectView);
        // Built with this presenter so the model has a target for its results.
        this.model = new VerifyCodeRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    @Override
    public void attachView(CollectView collectView) {
        this.view = collectView;
    }

    /**
     * The index is handed to the view unchanged alongside the response.
     */
    public void onCollectResult(ObjModeBean<String> objModeBean, int index) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.collectResult(objModeBean, index);
        }
    }

    public void requestCollect(Map<String, String> options, int i) {
        // The int goes into the model together with the options map.
        this.model.fetchVerifyCode(options, i);
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
