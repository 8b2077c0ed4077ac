/*
 * Screen callback that receives a massagist list, from either the search or the recommendations
 * request.
 */
package app.mvp.massagist.view;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

public interface MassagistListView extends ApiCallback {

    void getMassagistListResult(ObjModeBean<List<MassagistBean>> response);
}
