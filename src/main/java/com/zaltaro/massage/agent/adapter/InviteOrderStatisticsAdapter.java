/*
 * Binds each InviteOrderStatisticsBean to the item_invite_order_statistics row, showing its date,
 * order count and order amount.
 */
package com.zaltaro.massage.agent.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.InviteOrderStatisticsBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

/**
 * 会员成交统计（代理）：日期、订单数、订单金额
 */
public class InviteOrderStatisticsAdapter extends SuperBaseAdapter<InviteOrderStatisticsBean> {

    public InviteOrderStatisticsAdapter(Context context, List<InviteOrderStatisticsBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemLayoutId(int i, InviteOrderStatisticsBean bean) {
        return R.layout.item_invite_order_statistics;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, InviteOrderStatisticsBean bean, int i) {
        // The count goes through AppUtils.toInt and is joined to "" to make a String for setText.
        // The amount goes through formatMoneyFloat, unlike the plain text amount in the earnings
        // row.
        baseViewHolder.setText(R.id.tv_date, AppUtils.trimOrEmpty(bean.getYmd()))
                .setText(R.id.tv_order_count, "" + AppUtils.toInt(bean.getOrders()))
                .setText(R.id.tv_order_amount, AppUtils.formatMoneyFloat(bean.getTotalMoney()));
    }
}
