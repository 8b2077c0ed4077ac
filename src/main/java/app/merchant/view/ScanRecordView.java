/*
 * Receives scan records, typed as a list of StoreOrderBean entries wrapped in ObjModeBean.
 */
package app.merchant.view;

import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 扫码核销记录view
 */
public interface ScanRecordView extends ApiCallback {
    void getScanRecordListResult(ObjModeBean<List<StoreOrderBean>> objModeBean);
}
