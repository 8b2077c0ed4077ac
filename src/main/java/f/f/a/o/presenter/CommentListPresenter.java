/*
 * Mediates between a CommentListView and CommentRequest. requestCommentList uses fetchComments and
 * requestMoreComments uses fetchCommentReplies, both passing the options map straight through.
 * Results enter through onCommentListResult and onRequestFailure, and each is forwarded only when
 * AppUtils.isActivityAlive accepts the current view.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.CommentRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.view.CommentListView;

import java.util.List;
import java.util.Map;

public class CommentListPresenter implements Presenter<CommentListView> {

    public CommentListView view;

    public CommentRequest model;

    public CommentListPresenter(CommentListView commentListView) {
        attachView(commentListView);
        this.model = new CommentRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        // The view is cleared first and then the model's calls are cancelled, so the presenter
        // holds no screen reference afterward.
        this.model.cancel();
    }

    @Override
    public void attachView(CommentListView commentListView) {
        this.view = commentListView;
    }

    public void onCommentListResult(ObjModeBean<List<CommentBean>> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getCommentListResult(objModeBean);
        }
    }

    public void requestCommentList(Map<String, String> options) {
        this.model.fetchComments(options);
    }

    public void requestMoreComments(Map<String, String> options) {
        // Calls fetchCommentReplies rather than fetchComments, and which result method it reaches
        // is decided inside the model.
        this.model.fetchCommentReplies(options);
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
