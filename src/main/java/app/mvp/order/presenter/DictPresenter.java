/*
 * Connects a DictCallback view to a DictRequest built with this presenter. getDict passes its map
 * to request.loadDicts, and the list of DictBean comes back through onDictResult. Both the result
 * and onRequestFailure reach the view only while AppUtils.isActivityAlive(view) holds. detachView
 * clears the view and cancels the request.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.DictBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.mvp.model.DictRequest;
import app.mvp.order.view.DictCallback;
import app.util.AppUtils;

import java.util.List;
import java.util.Map;

public class DictPresenter implements Presenter<DictCallback> {

    public DictRequest request;
    public DictCallback view;

    public DictPresenter(DictCallback view) {
        attachView(view);
        request = new DictRequest(this);
    }

    /**
     * 解绑当前Presenter对应的View
     */
    @Override
    public void detachView() {
        view = null;
        request.cancel();
    }

    /**
     * 让当前Presenter和View绑定在一起
     */
    @Override
    public void attachView(DictCallback view) {
        this.view = view;
    }

    public void getDict(Map<String, String> map) {
        request.loadDicts(map);
    }

    /**
     * The list arrives inside the ObjModeBean and is handed over untouched, whether it is empty or
     * null.
     */
    public void onDictResult(ObjModeBean<List<DictBean>> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getDictResult(result);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
