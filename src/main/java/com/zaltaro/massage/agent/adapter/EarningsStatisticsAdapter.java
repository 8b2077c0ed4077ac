/*
 * Binds each EarningsBean to the item_earnings_statistics row: date, order count and order amount
 * pass through AppUtils.trimOrEmpty, and the agent earnings through AppUtils.formatMoneyFloat.
 */
package com.zaltaro.massage.agent.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.EarningsBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

/**
 * 收益统计（代理、分销）
 */
public class EarningsStatisticsAdapter extends SuperBaseAdapter<EarningsBean> {

    public EarningsStatisticsAdapter(Context context, List<EarningsBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemLayoutId(int i, EarningsBean earningsBean) {
        return R.layout.item_earnings_statistics;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, EarningsBean bean, int i) {
        // Only the earnings column is formatted as money; the amount column is shown as text.
        // setText returns the holder, so the calls chain on one row.
        baseViewHolder.setText(R.id.tv_date, AppUtils.trimOrEmpty(bean.getYmd()))
                .setText(R.id.tv_order_count, AppUtils.trimOrEmpty(bean.getOrders()))
                .setText(R.id.tv_order_amount, AppUtils.trimOrEmpty(bean.getTotalMoney()))
                .setText(R.id.tv_agent_earnings, AppUtils.formatMoneyFloat(bean.getGetMoney()));
    }
}
