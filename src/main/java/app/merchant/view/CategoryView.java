/*
 * Callbacks for the store category screen: a category list and an item list, each wrapped in
 * ObjModeBean, on top of ApiCallback's methods.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.ItemCategoryBean;
import com.zaltaro.massage.bean.StoreItemBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 门店项目分类view
 */
public interface CategoryView extends ApiCallback {
    void getCategoryListResult(ObjModeBean<List<ItemCategoryBean>> result);
    void getItemListResult(ObjModeBean<List<StoreItemBean>> result);
}
