/*
 * Relays a collect request from a CollectView to a CollectModel and back. The position given to
 * requestCollect travels with the call and is returned unchanged through onCollectSuccess, so the
 * view can tell which list row the response belongs to. Results reach the view only while
 * AppUtils.isActivityAlive accepts it, and detachView clears the view and cancels the pending
 * call.
 */
package app.mvp.massagist.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.mvp.massagist.view.CollectView;
import app.util.AppUtils;
import massage.lookup.model.CollectModel;

import java.util.Map;

public class CollectPresenter implements Presenter<CollectView> {

    public CollectView view;
    public CollectModel model;

    public CollectPresenter(CollectView view) {
        attachView(view);
        model = new CollectModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }

    @Override
    public void attachView(CollectView view) {
        this.view = view;
    }

    public void requestCollect (Map<String, String> map, int position) {
        model.requestCollect(map, position);
    }

    public void onCollectSuccess(ObjModeBean<String> response, int position) {
        if (AppUtils.isActivityAlive(view))
            view.collectResult(response, position);
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view))
            view.requestFailureWithCode(code, msg);
    }
}
