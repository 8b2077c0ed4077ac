/*
 * Single hook for a FeedbackBean list, matching the payload type of
 * ApiService.getComplaintMfbList.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.FeedbackBean;
import com.zaltaro.massage.bean.ObjModeBean;

import java.util.List;

import app.net.ApiCallback;

public interface FeedbackRecordCallback extends ApiCallback {
    void getFeedbackRecordResult(ObjModeBean<List<FeedbackBean>> objModeBean);
}
