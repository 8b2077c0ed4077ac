/*
 * Asks ItemModel for a single item using the caller's parameter map and passes the ItemBean
 * result, or a failure code and message, to an ItemDetailView. Both delivery methods forward only
 * while AppUtils.isActivityAlive(view) returns true. detachView clears the view first and then
 * cancels the model's request.
 */
package app.presenter;

import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.home.model.ItemModel;
import app.mvp.base.Presenter;
import app.util.AppUtils;
import app.view.ItemDetailView;

import java.util.Map;

public class ItemDetailPresenter implements Presenter<ItemDetailView> {

    public ItemDetailView view;
    public ItemModel model;

    public ItemDetailPresenter(ItemDetailView view) {
        this.attachView(view);
        // Created after attachView, so the model's presenter already holds the view.
        model = new ItemModel(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }

    public void requestItemDetail(Map<String, String> params) {
        model.requestItem(params);
    }

    public void deliverItemDetail(ObjModeBean<ItemBean> objModeBean) {
        // After detachView this check sees a null view field.
        if (AppUtils.isActivityAlive(view)) {
            view.getItemDetailResult(objModeBean);
        }
    }

    @Override
    public void attachView(ItemDetailView view) {
        this.view = view;
    }

    public void deliverFailure(int code, String errorMessage) {
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }

}
