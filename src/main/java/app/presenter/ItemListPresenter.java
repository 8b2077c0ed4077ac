/*
 * Requests a list of items from ItemListModel with the caller's parameter map and hands the list
 * result, or a failure code and message, to an ItemListView. Both delivery methods forward only
 * while AppUtils.isActivityAlive(view) returns true. detachView nulls the view and then cancels
 * the model's request.
 */
package app.presenter;

import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.home.model.ItemListModel;
import app.mvp.base.Presenter;
import app.util.AppUtils;
import app.view.ItemListView;

import java.util.List;
import java.util.Map;

public class ItemListPresenter implements Presenter<ItemListView> {

    public ItemListView view;

    public ItemListModel model;

    public ItemListPresenter(ItemListView view) {
        this.attachView(view);
        // Attaching before creating the model means the presenter it receives already has its
        // view.
        model = new ItemListModel(this);
    }


    @Override
    public void detachView() {
        this.view = null;
        model.cancelRequest();
    }


    public void requestItemList(Map<String, String> params) {
        // The parameter map is passed through unchanged; this presenter adds no keys of its own.
        model.requestItemList(params);
    }

    public void deliverItemList(ObjModeBean<List<ItemBean>> itemList) {
        if (AppUtils.isActivityAlive(view)) {
            view.getItemListResult(itemList);
        }
    }

    @Override
    public void attachView(ItemListView view) {
        this.view = view;
    }

    public void deliverFailure(int code, String errorMessage){
        if (AppUtils.isActivityAlive(view)) {
            view.requestFailureWithCode(code, errorMessage);
        }
    }
}
