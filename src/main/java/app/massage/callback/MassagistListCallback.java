/*
 * Single hook for a MassagistBean list, the payload type of ApiService.getKdTechList and
 * getCertKdTechList.
 */
package app.massage.callback;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import java.util.List;

import app.net.ApiCallback;

public interface MassagistListCallback extends ApiCallback {
    void massagistListResult(ObjModeBean<List<MassagistBean>> objModeBean);
}
