/*
 * Drives a CommentCountView through a SettingsModel. requestCommentCount asks the model for a
 * setting value and requestCommentCountAll sends a setting update, each with the caller's
 * parameter map. deliverCommentCount and deliverFailure forward results to the view only while
 * AppUtils.isActivityAlive(view) returns true.
 */
package app.presenter;

import com.zaltaro.massage.bean.ObjModeBean;

import app.home.model.SettingsModel;
import app.mvp.base.Presenter;
import app.util.AppUtils;
import app.view.CommentCountView;

import java.util.Map;

public class CommentCountPresenter implements Presenter<CommentCountView>{

    public CommentCountView view;
    public SettingsModel model;

    public CommentCountPresenter(CommentCountView view) {
        this.attachView(view);
        // Built after attachView, so the model gets a presenter whose view is already set.
        model = new SettingsModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }

    public void requestCommentCount(Map<String, String> params) {
        model.requestSettingValue(params);
    }

    /**
     * The view receives just the string result; nothing in it names which of the two requests it
     * answers.
     */
    public void deliverCommentCount(ObjModeBean<String> objModeBean) {
        if (AppUtils.isActivityAlive(view)) {
            view.getCommentCountResult(objModeBean);
        }
    }

    /**
     * Shares the same model as requestCommentCount but calls its update method rather than its
     * read method.
     */
    public void requestCommentCountAll(Map<String, String> params) {
        model.requestSettingUpdate(params);
    }

    @Override
    public void attachView(CommentCountView view) {
        this.view =view;
    }

    public void deliverFailure(int code, String errorMessage) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }
}
