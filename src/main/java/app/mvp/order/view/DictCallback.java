/*
 * Receives dictionary data as a DictBean list wrapped in ObjModeBean.
 */
package app.mvp.order.view;

import com.zaltaro.massage.bean.DictBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 字典数据view
 */
public interface DictCallback extends ApiCallback {
    void getDictResult(ObjModeBean<List<DictBean>> result);
}
