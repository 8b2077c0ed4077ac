/*
 * Connects a VirtualNumCallback view to a VirtualNumRequest. getVirtualNum runs request.execute,
 * which enqueues ApiService.getKdTechEncryMobile. The request calls onVirtualNumResult with a
 * string result, or onRequestFailure, and either goes to the view only while
 * AppUtils.isActivityAlive(view) holds. detachView clears the view and then cancels the stored
 * call.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.mvp.model.VirtualNumRequest;
import app.mvp.order.view.VirtualNumCallback;
import app.util.AppUtils;

import java.util.Map;

public class VirtualNumPresenter implements Presenter<VirtualNumCallback> {

    public VirtualNumRequest request;
    public VirtualNumCallback view;

    public VirtualNumPresenter(VirtualNumCallback view) {
        attachView(view);
        request = new VirtualNumRequest(this);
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
    public void attachView(VirtualNumCallback view) {
        this.view = view;
    }

    public void getVirtualNum(Map<String, String> map) {
        request.execute(map);
    }

    /**
     * The string inside the ObjModeBean reaches the view unchanged, even when it is null.
     */
    public void onVirtualNumResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.getVirtualNumResult(result);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
