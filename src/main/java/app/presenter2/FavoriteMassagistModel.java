/*
 * Loads the user's saved massagists through getLikeUser for the MassagistListPresenter in
 * app.massage.presenter, a different class from the one of the same name in
 * app.mvp.massagist.presenter. The list body goes to showMassagistListResult and failures go to
 * showRequestFailure. The single stored call lets cancelRequest stop the request.
 */
package app.presenter2;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.massage.presenter.MassagistListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class FavoriteMassagistModel {

    public MassagistListPresenter presenter;

    public retrofit2.Call<ObjModeBean<List<MassagistBean>>> call;

    public FavoriteMassagistModel(MassagistListPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 已收藏的的技师
     */
    public void requestFavoriteMassagists(Map<String, String> map) {
        // The map is passed straight to getLikeUser as the request's parameters; this class adds
        // nothing to it.
        call = ApiClient.createService(ApiService.class).getLikeUser(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<MassagistBean>>>() {
            @Override
            public void onData(Response<ObjModeBean<List<MassagistBean>>> response) {
                if (presenter != null)
                    presenter.showMassagistListResult(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.showRequestFailure(code, msg);
            }
        });
    }
}
