/*
 * Binds each InviteStatisticsBean to the item_invite_statistics row, showing its date, invite
 * count and order count.
 */
package com.zaltaro.massage.agent.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.InviteStatisticsBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

/**
 * 邀请统计（代理、分销）：日期、邀请人数、下单人数
 */
public class InviteStatisticsAdapter extends SuperBaseAdapter<InviteStatisticsBean> {

    public InviteStatisticsAdapter(Context context, List<InviteStatisticsBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemLayoutId(int i, InviteStatisticsBean inviteStatisticsBean) {
        return R.layout.item_invite_statistics;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, InviteStatisticsBean bean, int i) {
        // Both counts are converted with AppUtils.toInt and turned back into text by joining them
        // to "". The date passes through trimOrEmpty unchanged in form.
        baseViewHolder.setText(R.id.tv_date, AppUtils.trimOrEmpty(bean.getYmd()))
                .setText(R.id.tv_invite_count, "" + AppUtils.toInt(bean.getInviteNum()))
                .setText(R.id.tv_order_count, "" + AppUtils.toInt(bean.getOrderNum()));
    }
}
