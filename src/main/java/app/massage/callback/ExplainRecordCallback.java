/*
 * Single hook for an ExplainBean list, the payload type ApiService.getComplaintUserList returns.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.ExplainBean;
import com.zaltaro.massage.bean.ObjModeBean;

import java.util.List;

import app.net.ApiCallback;

public interface ExplainRecordCallback extends ApiCallback {
    void getExplainRecordResult(ObjModeBean<List<ExplainBean>> objModeBean);
}
