/*
 * Receives a banner list result, and through ApiCallback a failure code and message as well.
 */
package app.view;

import com.zaltaro.massage.bean.BannerBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

public interface BannerListView extends ApiCallback {
    void getBannerListResult(ObjModeBean<List<BannerBean>> result);
}
