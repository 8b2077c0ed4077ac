/*
 * Connects a CommentCallback view to a ReservationPresenter request object that reports back to
 * this presenter. submitComment hands its map to request.loadReservation. onCommentResult and
 * onRequestFailure forward the outcome to the view only while AppUtils.isActivityAlive(view) is
 * true. detachView clears the view and then cancels the request, so create a new presenter after
 * detaching instead of reusing this one.
 */
package app.mvp.order.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.base.Presenter;
import app.mvp.model.ReservationPresenter;
import app.mvp.order.view.CommentCallback;
import app.util.AppUtils;

import java.util.Map;

public class CommentPresenter implements Presenter<CommentCallback> {

    public ReservationPresenter request;
    public CommentCallback view;

    public CommentPresenter(CommentCallback view) {
        attachView(view);
        request = new ReservationPresenter(this);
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
    public void attachView(CommentCallback view) {
        this.view = view;
    }

    public void submitComment(Map<String, String> map) {
        request.loadReservation(map);
    }

    /**
     * The ObjModeBean is forwarded as received, without any status check here.
     */
    public void onCommentResult(ObjModeBean<String> result) {
        if (AppUtils.isActivityAlive(view)) {
            view.commentResult(result);
        }
    }

    public void onRequestFailure(int code, String msg) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, msg);
        }
    }
}
