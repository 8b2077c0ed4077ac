/*
 * Requests province data through a ProvinceModel field and hands a list of ProvinceBean, or a
 * failure code and message, to a DistrictView. Its two failure methods forward in the same way to
 * requestFailureWithCode. Every delivery checks AppUtils.isActivityAlive(view) first, and
 * detachView nulls the view before cancelling the model's request.
 */
package app.presenter;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.ProvinceBean;

import app.home.model.ProvinceModel;
import app.mvp.base.Presenter;
import app.util.AppUtils;
import app.view.DistrictView;

import java.util.List;
import java.util.Map;

public class DistrictPresenter implements Presenter<DistrictView> {
    public DistrictView view;
    /**
     * Named like its type; where the name stands as an expression in this class, Java resolves it
     * to this field, not the class.
     */
    public ProvinceModel ProvinceModel;

    public DistrictPresenter(DistrictView view) {
        this.attachView(view);
        // Here the name follows new, so it means the class, and the new model receives this
        // presenter after the view is attached.
        this.ProvinceModel = new ProvinceModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        ProvinceModel.cancelRequest();
    }

    public void requestFullDistrict(Map<String, String> params) {
        ProvinceModel.requestProvinceList(params);
    }

    public void deliverFullDistrict(ObjModeBean<List<ProvinceBean>> fullDistrict) {
        if (AppUtils.isActivityAlive(view)) {
            view.getFullDistrictResult(fullDistrict);
        }
    }

    @Override
    public void attachView(DistrictView view) {
        this.view = view;
    }

    public void deliverFailure(int code, String errorMessage) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }

    /**
     * Forwards exactly as deliverFailure does, so the view cannot tell the two failure paths
     * apart.
     */
    public void deliverDistrictFailure(int code, String errorMessage) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }
}
