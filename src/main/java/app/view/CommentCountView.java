/*
 * Callback for a string result; failures arrive through ApiCallback instead.
 */
package app.view;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface CommentCountView extends ApiCallback {
    void getCommentCountResult(ObjModeBean<String> result);
}
