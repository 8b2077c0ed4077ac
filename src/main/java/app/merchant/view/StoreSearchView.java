/*
 * Receives store search results as a StoreBean list wrapped in ObjModeBean.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 门店搜索view
 */
public interface StoreSearchView extends ApiCallback {
    void getStoreSearchResult(ObjModeBean<List<StoreBean>> objModeBean);
}
