/*
 * Connects a CategoryView to StoreItemRequest. requestCategories and requestItems start calls on
 * the model, and results enter through the on...Result and onRequestFailure methods. Those methods
 * pass each response to the view only while AppUtils.isActivityAlive accepts it. attachView runs
 * before the model is built, and detachView drops the view and cancels the model's work.
 */
package f.f.a.o.presenter;

import app.mvp.base.Presenter;
import app.merchant.request.StoreItemRequest;
import app.util.AppUtils;

import com.zaltaro.massage.bean.ItemCategoryBean;
import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.StoreItemBean;

import app.merchant.view.CategoryView;

import java.util.List;
import java.util.Map;

public class CategoryPresenter implements Presenter<CategoryView> {

    public CategoryView view;

    public StoreItemRequest model;

    public CategoryPresenter(CategoryView categoryView) {
        attachView(categoryView);
        // The model receives this presenter so it can call back here, and it is built after
        // attachView so the view field is already set.
        this.model = new StoreItemRequest(this);
    }

    @Override
    public void detachView() {
        this.view = null;
        // The model is cancelled after the view reference is cleared, so the presenter no longer
        // points at a screen that is going away.
        this.model.cancel();
    }

    @Override
    public void attachView(CategoryView categoryView) {
        this.view = categoryView;
    }

    public void onCategoryListResult(ObjModeBean<List<ItemCategoryBean>> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getCategoryListResult(objModeBean);
        }
    }

    public void requestCategories() {
        this.model.fetchItemCategories();
    }

    public void onItemListResult(ObjModeBean<List<StoreItemBean>> objModeBean) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.getItemListResult(objModeBean);
        }
    }

    /**
     * The options map goes to fetchStoreItems as given, and no keys are checked or added here.
     */
    public void requestItems(Map<String, String> options) {
        this.model.fetchStoreItems(options);
    }

    public void onRequestFailure(int code, String message) {
        if (AppUtils.isActivityAlive(this.view)) {
            this.view.requestFailureWithCode(code, message);
        }
    }
}
