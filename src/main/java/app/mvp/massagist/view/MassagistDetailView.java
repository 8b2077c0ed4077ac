/*
 * Screen callback that receives one massagist's detail response; failures come through
 * ApiCallback.
 */
package app.mvp.massagist.view;

import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

public interface MassagistDetailView extends ApiCallback {

    void getMassagistResult(ObjModeBean<MassagistBean> response);
}
