/*
 * Publishes a store moment by sending the caller's map to addKdShopMoments, then reports to a
 * CommentPresenter. Success goes through onCommentResult and errors through onRequestFailure. The
 * pending call is kept so cancel() can abort it and clear the field.
 */
package app.merchant.request;

import f.f.a.o.presenter.CommentPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;
import com.zaltaro.massage.bean.ObjModeBean;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

/**
 * 请求：发布门店动态
 */
public class ProfileRequest {

    public Call<ObjModeBean<String>> call;

    public CommentPresenter view;

    public ProfileRequest(CommentPresenter view) {
        this.view = view;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Posts a new moment rather than reading anything; a second invocation replaces the stored
     * reference to the first.
     */
    public void fetchProfile(Map<String, String> map) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        call = apiService.addKdShopMoments(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null)
                    view.onRequestFailure(code, msg);
            }

            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (view != null)
                    view.onCommentResult(response.body());
            }
        });
    }
}
