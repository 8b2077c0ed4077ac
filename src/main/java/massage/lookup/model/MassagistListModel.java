/*
 * Serves MassagistListPresenter with two list requests, one through getCertKdTechList and one
 * through getKdTechList, whose results share onMassagistListSuccess and onRequestFailure. Both
 * store their call in the one call field, which cancelRequest stops when the presenter detaches.
 */
package massage.lookup.model;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.massagist.presenter.MassagistListPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MassagistListModel {

    public MassagistListPresenter presenter;
    /**
     * Shared by both requests. Starting either one replaces the reference, so a response from an
     * earlier, uncancelled call can still arrive after the newer request has started.
     */
    public retrofit2.Call<ObjModeBean<List<MassagistBean>>> call;

    public MassagistListModel(MassagistListPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 查找
     */
    public void requestMassagistList (Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).getCertKdTechList(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<MassagistBean>>>() {
            @Override
            public void onData(Response<ObjModeBean<List<MassagistBean>>> response) {
                if (presenter != null)
                    presenter.onMassagistListSuccess(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.onRequestFailure(code, msg);
            }
        });
    }

    /**
     * 推荐技师
     */
    public void requestRecommendedMassagists (Map<String, String> map) {
        // Same response handling as requestMassagistList, so the presenter receives both lists
        // through one callback and the caller has to track which one was asked for.
        call = ApiClient.createService(ApiService.class).getKdTechList(map);
        call.enqueue(new BaseCallback<ObjModeBean<List<MassagistBean>>>() {
            @Override
            public void onData(Response<ObjModeBean<List<MassagistBean>>> response) {
                if (presenter != null)
                    presenter.onMassagistListSuccess(response.body());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.onRequestFailure(code, msg);
            }
        });
    }
}
