package app.earnings.view;

import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.zaltaro.massage.bean.ObjModeBean;

import app.net.ApiCallback;

import java.util.List;

/**
 * 邀请统计view
 */
public interface InviteView extends ApiCallback {
    // 邀请统计结果
    void getInviteStatisticsResult(ObjModeBean<List<InviteStatisticsBean>> responseBean);
}
