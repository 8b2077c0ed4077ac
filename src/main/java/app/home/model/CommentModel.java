/*
 * Loads comment lists for CommentListPresenter from two endpoints: requestCommentList uses
 * getItemKdMoments and requestCommentsByUser uses getTechKdMoments. Both store their call in the
 * one shared field and report success through the same deliverCommentList, so the presenter
 * receives the list without knowing which endpoint produced it. cancelRequest cancels whatever
 * call the field holds at that moment.
 */
package app.home.model;

import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.presenter.CommentListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 评论model
 */
public class CommentModel {
    public CommentListPresenter presenter;

    /**
     * Shared by both request methods; starting one while the other is pending overwrites the
     * reference, so cancelRequest then reaches only the newer call.
     */
    public retrofit2.Call<ObjModeBean<List<CommentBean>>> call;

    public CommentModel(CommentListPresenter mCollectionPresenter) {
        this.presenter = mCollectionPresenter;
    }

    // 请求评论列表
    public void requestCommentList(Map<String, String> requestMap) {
        call = ApiClient.createService(ApiService.class).getItemKdMoments(requestMap);
        call.enqueue(new BaseCallback<ObjModeBean<List<CommentBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null) {
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<CommentBean>>> response) {
                if (presenter != null) {
                    presenter.deliverCommentList(response.body());
                }
            }
        });
    }

    // 请求用户评论列表
    public void requestCommentsByUser(Map<String, String> requestMap){
        // Same flow as requestCommentList, differing only in the endpoint; the map is passed
        // through unchanged.
        call = ApiClient.createService(ApiService.class).getTechKdMoments(requestMap);
        call.enqueue(new BaseCallback<ObjModeBean<List<CommentBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (presenter != null){
                    presenter.deliverFailure(code, msg);
                }
            }

            @Override
            public void onData(Response<ObjModeBean<List<CommentBean>>> response) {
                if (presenter != null){
                    presenter.deliverCommentList(response.body());
                }
            }
        });
    }

    // 取消网络请求
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
