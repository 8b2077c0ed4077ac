/*
 * Binds refund-bill rows, each showing a title taken from the item name or else the remark, the
 * creation time and a signed amount, with the item-name and order-number rows hidden. Records of
 * buy type 11 reveal those two rows, move the remark into the title and the item name into its own
 * row, and relabel the time as the refund time.
 */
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
    public int getItemLayoutId(int position, BillBean item) {
        return R.layout.item_recharge_bill;
    }

    @Override
    public void bindItem(BaseViewHolder holder, BillBean item, int position) {
        String title = "";
        if (!TextUtils.isEmpty(item.getItemName())) {
            title = item.getItemName();
        } else {
            title = item.getRemark();
        }
        holder.setText(R.id.tv_title, AppUtils.trimOrEmpty(title))
                .setText(R.id.tv_datetime, AppUtils.trimOrEmpty(item.getCreateTime()))
                .setText(R.id.tv_amount, (AppUtils.toFloat(item.getMoney()).floatValue() > 0.0F ? "+" + AppUtils.formatMoneyFloat(item.getMoney()) : AppUtils.formatMoneyFloat(item.getMoney())));
        // Both optional rows are hidden on every bind, so a holder reused from a type 11 record
        // does not leave them showing.
        holder.setVisibility(R.id.ll_item_name, View.GONE).setVisibility(R.id.ll_order_no, View.GONE);
        // The trimmed buy type must equal 11 exactly; in that case the title set just above is
        // overwritten with the remark.
        if (AppUtils.trimOrEmpty(item.getBuyType()).equals("11")) {
            holder.setVisibility(R.id.ll_item_name, View.VISIBLE).setVisibility(R.id.ll_order_no, View.VISIBLE)
                    .setText(R.id.tv_title, AppUtils.trimOrEmpty(item.getRemark()))
                    .setText(R.id.tv_item_name, AppUtils.trimOrEmpty(item.getItemName()))
                    .setText(R.id.tv_time_title, context.getString(R.string.refund_time))
                    .setText(R.id.tv_order_no, AppUtils.trimOrEmpty(item.getRecordSn()));
        }
    }
}
