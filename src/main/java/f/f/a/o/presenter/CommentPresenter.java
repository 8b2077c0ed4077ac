/*
 * Submits a comment through ProfileRequest.fetchProfile for a CommentView and returns either the
 * String response or the failure code and message to the view. Each is delivered only when
 * AppUtils.isActivityAlive accepts it.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.ProfileRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;

import app.merchant.view.CommentView;

import java.util.Map;

public class CommentPresenter implements Presenter<CommentView> {

    public CommentView view;

    public ProfileRequest model;

    public CommentPresenter(CommentView commentView) {
        attachView(commentView);
        // attachView runs first, so the view is set before the model that keeps this presenter for
        // its callbacks exists.
        this.model = new ProfileRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    @Override
    public void attachView(CommentView commentView) {
        this.view = commentView;
    }

    public void onCommentResult(ObjModeBean<String> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.commentResult(objModeBean);
        }
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }

    public void requestComment(Map<String, String> options) {
        // The options map is handed to fetchProfile without changes.
        this.model.fetchProfile(options);
    }
}
