/*
 * Loads a list of store moments into a CommentListPresenter through Retrofit, from either the
 * standard endpoint or the Pro one. Both methods enqueue asynchronously into the one call field.
 * Both report success through onCommentListResult and failure through onRequestFailure, so the
 * presenter cannot tell which endpoint answered.
 */
package app.merchant.request;

import f.f.a.o.presenter.CommentListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.ObjModeBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

/**
 * 请求：门店动态列表
 */
public class CommentRequest {

    /**
     * Holds only the most recently started list call, so cancel() cannot reach an earlier one
     * still in flight.
     */
    public Call<ObjModeBean<List<CommentBean>>> call;

    public CommentListPresenter view;

    public CommentRequest(CommentListPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 门店动态列表
     */
    public void fetchComments(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        call = apiService.getKdShopMoments(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<CommentBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<List<CommentBean>>> response) {
                // The body is handed to the presenter without inspection; a null view drops it.
                if (view != null)
                    view.onCommentListResult(response.body());
            }
        });
    }

    /**
     * 门店动态列表（Pro）
     */
    public void fetchCommentReplies(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        call = apiService.getKdShopProMoments(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<CommentBean>>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<List<CommentBean>>> response) {
                // Uses the same presenter callback as fetchComments, so a Pro result and a
                // standard result arrive looking alike and callers must track which one they asked
                // for.
                if (view != null)
                    view.onCommentListResult(response.body());
            }
        });
    }
}
