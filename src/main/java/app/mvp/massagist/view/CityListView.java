/*
 * Screen callback that receives the city list response from CityListPresenter; failures come
 * through the inherited ApiCallback contract.
 */
package app.mvp.massagist.view;

import com.zaltaro.massage.bean.CityInfoBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

public interface CityListView extends ApiCallback {

    void getCityListResult(ObjModeBean<List<CityInfoBean>> response);
}
