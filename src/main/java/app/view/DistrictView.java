/*
 * Receives a list of ProvinceBean, and through ApiCallback a failure code and message as well.
 */
package app.view;

import com.zaltaro.massage.bean.ObjModeBean;
import com.zaltaro.massage.bean.ProvinceBean;

import app.net.ApiCallback;

import java.util.List;

public interface DistrictView extends ApiCallback {
    void getFullDistrictResult(ObjModeBean<List<ProvinceBean>> objModeBean);
}
