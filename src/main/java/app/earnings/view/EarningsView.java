package app.earnings.view;

import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 收益统计view
 */
public interface EarningsView extends ApiCallback {
    // 各项收益统计结果
    void getEarningsStatisticsResult(ObjModeBean<List<EarningsBean>> responseBean);

    // 累计收益结果
    void getTotalEarningsResult(ObjModeBean<String> responseBean);
}
