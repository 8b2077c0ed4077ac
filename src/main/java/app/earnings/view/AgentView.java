package app.earnings.view;

import com.zaltaro.massage.bean.EarningsBean;
import com.zaltaro.massage.bean.InviteOrderStatisticsBean;
import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 代理中心view
 */
public interface AgentView extends ApiCallback {
    // 会员返利各项统计结果
    void getEarningsStatisticsResult(ObjModeBean<List<EarningsBean>> responseBean);

    // 会员返利累计收益结果
    void getTotalEarningsResult(ObjModeBean<String> responseBean);

    // 邀请统计结果
    void getInviteStatisticsResult(ObjModeBean<List<InviteStatisticsBean>> responseBean);

    // 会员成交统计结果
    void getInviteOrderStatisticsResult(ObjModeBean<List<InviteOrderStatisticsBean>> responseBean);
}
