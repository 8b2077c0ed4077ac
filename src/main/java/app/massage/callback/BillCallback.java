/*
 * Hooks for a BillBean list, the payload type of ApiService.getUserChangeList, and for the String
 * result of a bill action.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.BillBean;
import com.zaltaro.massage.bean.ObjModeBean;

import java.util.List;

import app.net.ApiCallback;

public interface BillCallback extends ApiCallback {
    void billListResult(ObjModeBean<List<BillBean>> objModeBean);
    void billActionResult(ObjModeBean<String> objModeBean);
}
