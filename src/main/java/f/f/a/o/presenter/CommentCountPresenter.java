/*
 * Routes a CommentCountView's requests through AccountRequest. requestCommentCount calls
 * fetchAccount and requestCommentSummary calls updateAccount, both with the caller's map.
 * Responses enter through onCommentCountResult or onRequestFailure and reach the view only when
 * AppUtils.isActivityAlive allows. detachView clears the view and cancels the model.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.AccountRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ObjModeBean;

import app.view.CommentCountView;

import java.util.Map;

public class CommentCountPresenter implements Presenter<CommentCountView> {

    public CommentCountView view;

    public AccountRequest model;

    public CommentCountPresenter(CommentCountView commentCountView) {
        attachView(commentCountView);
        // Built with this presenter as the receiver of its results, after attachView has set the
        // view.
        this.model = new AccountRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        this.model.cancel();
    }

    @Override
    public void attachView(CommentCountView commentCountView) {
        this.view = commentCountView;
    }

    public void onCommentCountResult(ObjModeBean<String> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getCommentCountResult(objModeBean);
        }
    }

    public void requestCommentCount(Map<String, String> options) {
        this.model.fetchAccount(options);
    }

    public void requestCommentSummary(Map<String, String> options) {
        // This takes the same kind of options map as requestCommentCount but makes a different
        // model call, updateAccount.
        this.model.updateAccount(options);
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
