/*
 * Single hook for an InviteInfoBean list, matching the payload type of
 * ApiService.getInviteUserList.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.InviteInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import java.util.List;

import app.net.ApiCallback;

public interface InviteListCallback extends ApiCallback {
    void getInviteListResult(ObjModeBean<List<InviteInfoBean>> objModeBean);
}
