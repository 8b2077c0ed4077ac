/*
 * Receives a comment list result, and through ApiCallback a failure code and message as well.
 */
package app.view;

import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

public interface CommentListView extends ApiCallback {
    void getCommentListResult(ObjModeBean<List<CommentBean>> result);
}
