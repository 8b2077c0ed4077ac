/*
 * Receives an item list result, and through ApiCallback a failure code and message as well.
 */
package app.view;

import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

public interface ItemListView extends ApiCallback {
    void getItemListResult(ObjModeBean<List<ItemBean>> result);
}
