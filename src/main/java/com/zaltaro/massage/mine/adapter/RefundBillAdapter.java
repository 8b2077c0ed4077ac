package com.zaltaro.massage.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.BillBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

public class RefundBillAdapter extends SuperBaseAdapter<BillBean> {

    public Context context;

    public RefundBillAdapter(Context context, List<BillBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int p(int position, BillBean item) {
        return R.layout.item_recharge_bill;
    }

    @Override
    public void k(BaseViewHolder holder, BillBean item, int position) {
        String title = "";
        if (!TextUtils.isEmpty(item.getItemName())) {
            title = item.getItemName();
        } else {
            title = item.getRemark();
        }
        holder.G(R.id.tv_title, AppUtils.trimOrEmpty(title))
                .G(R.id.tv_datetime, AppUtils.trimOrEmpty(item.getCreateTime()))
                .G(R.id.tv_amount, (AppUtils.toFloat(item.getMoney()).floatValue() > 0.0F ? "+" + AppUtils.formatMoneyFloat(item.getMoney()) : AppUtils.formatMoneyFloat(item.getMoney())));
        holder.L(R.id.ll_item_name, View.GONE).L(R.id.ll_order_no, View.GONE);
        if (AppUtils.trimOrEmpty(item.getBuyType()).equals("11")) {
            holder.L(R.id.ll_item_name, View.VISIBLE).L(R.id.ll_order_no, View.VISIBLE)
                    .G(R.id.tv_title, AppUtils.trimOrEmpty(item.getRemark()))
                    .G(R.id.tv_item_name, AppUtils.trimOrEmpty(item.getItemName()))
                    .G(R.id.tv_time_title, context.getString(R.string.refund_time))
                    .G(R.id.tv_order_no, AppUtils.trimOrEmpty(item.getRecordSn()));
        }
    }
}
