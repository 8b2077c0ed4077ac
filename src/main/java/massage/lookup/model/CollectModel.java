/*
 * Sends a collect request through likeUser for CollectPresenter, carrying the list position
 * alongside so onCollectSuccess can return it with the String response body. Failures go to
 * onRequestFailure without the position. cancelRequest, reached through the presenter's
 * detachView, stops the stored call.
 */
package massage.lookup.model;

import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.massagist.presenter.CollectPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import retrofit2.Response;

public class CollectModel {

    public CollectPresenter presenter;
    public retrofit2.Call<ObjModeBean<String>> call;

    public CollectModel(CollectPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 收藏
     */
    public void requestCollect (Map<String, String> map, final int position) {
        // position is final so the anonymous callback can capture it; each request keeps its own
        // captured value even though the call field is overwritten.
        call = ApiClient.createService(ApiService.class).likeUser(map);
        call.enqueue(new BaseCallback<ObjModeBean<String>>() {
            @Override
            public void onData(Response<ObjModeBean<String>> response) {
                if (presenter != null)
                    presenter.onCollectSuccess(response.body(), position);
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.onRequestFailure(code, msg);
            }
        });
    }
}
