/*
 * Loads comments through CommentModel and passes list results, or a failure code and message, to a
 * CommentListView. requestCommentList and requestMoreComments go to two different model queries
 * with the caller's parameter map. Delivery checks AppUtils.isActivityAlive(view) first, and
 * detachView clears the view and cancels the model's request.
 */
package app.presenter;

import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.home.model.CommentModel;
import app.mvp.base.Presenter;
import app.util.AppUtils;
import app.view.CommentListView;

import java.util.List;
import java.util.Map;

public class CommentListPresenter implements Presenter<CommentListView> {

    public CommentListView view;
    public CommentModel model;

    public CommentListPresenter(CommentListView view) {
        this.attachView(view);
        // The model is created after the view is attached, so it receives a presenter that already
        // holds its view.
        model = new CommentModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }


    public void requestCommentList(Map<String, String> params) {
        model.requestCommentList(params);
    }

    public void deliverCommentList(ObjModeBean<List<CommentBean>> commentList) {
        if (AppUtils.isActivityAlive(view)) {
            view.getCommentListResult(commentList);
        }
    }


    /**
     * Goes to the model's requestCommentsByUser rather than requestCommentList, though the view
     * has only the one list callback for both.
     */
    public void requestMoreComments(Map<String, String> params) {
        model.requestCommentsByUser(params);
    }

    @Override
    public void attachView(CommentListView view) {
        this.view = view;
    }

    public void deliverFailure(int code, String errorMessage) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }
}
