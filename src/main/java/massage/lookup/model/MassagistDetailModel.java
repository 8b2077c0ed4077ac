package massage.lookup.model;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.mvp.massagist.presenter.MassagistDetailPresenter;
import app.net.ApiClient;
import app.net.ApiService;
import app.net.BaseCallback;

import java.util.Map;

import l.l_2;

public class MassagistDetailModel {

    public MassagistDetailPresenter presenter;
    public l.b<ObjModeBean<MassagistBean>> call;

    public MassagistDetailModel(MassagistDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 获取技师详情
     */
    public void requestMassagistDetail (Map<String, String> map) {
        call = ApiClient.createService(ApiService.class).getKdTechInfo(map);
        call.d(new BaseCallback<ObjModeBean<MassagistBean>>() {
            @Override
            public void onData(l_2<ObjModeBean<MassagistBean>> response) {
                if (presenter != null)
                    presenter.onMassagistDetailSuccess(response.a());
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter != null)
                    presenter.onRequestFailure(code, msg);
            }
        });
    }
}
