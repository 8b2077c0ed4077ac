/*
 * Receives the String result of a store comment request, on top of ApiCallback's methods.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

/**
 * 门店评价view
 */
public interface CommentView extends ApiCallback {
    void commentResult(ObjModeBean<String> objModeBean);
}
