/*
 * Renders bill records as rows whose detail section depends on the record's buy type. bindItem
 * first sets a title and a signed amount, then hides all three detail sections and shows exactly
 * one. Type "1" gets the withdrawal section, type "11" gets the refund section, and anything else
 * gets the order section. Hiding everything before the switch keeps a recycled row from showing a
 * section left over from an earlier item.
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

public class ConsumeBillAdapter extends SuperBaseAdapter<BillBean> {

    public Context context;

    public ConsumeBillAdapter(Context context, List<BillBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int i, BillBean expendBean) {
        return R.layout.item_expend;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, BillBean bean, int position) {

        // The title falls back to the remark when the item name is empty. A plus sign is added
        // only for positive amounts: money "12.5" shows "+" before the formatted value, while "-3"
        // and "0" show with no prefix.
        baseViewHolder.setText(R.id.tv_title, AppUtils.trimOrEmpty(!TextUtils.isEmpty(bean.getItemName()) ? bean.getItemName() : bean.getRemark()))
                .setText(R.id.tv_expend, (AppUtils.toFloat(bean.getMoney()) > 0) ? ("+" + AppUtils.formatMoneyFloat(bean.getMoney())) : AppUtils.formatMoneyFloat(bean.getMoney()));
        baseViewHolder.setVisibility(R.id.ll_order, View.GONE).setVisibility(R.id.ll_withdraw, View.GONE).setVisibility(R.id.ll_sold_refund, View.GONE);

        // A null or blank buy type trims to empty and falls into the default order layout.
        switch (AppUtils.trimOrEmpty(bean.getBuyType())) {
            case "1": {
                baseViewHolder.setVisibility(R.id.ll_withdraw, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_withdraw_time, AppUtils.trimOrEmpty(bean.getCreateTime()));
                break;
            }
            case "11": {
                baseViewHolder.setVisibility(R.id.ll_sold_refund, View.VISIBLE);
                // The refund layout overrides the title set above with the remark and moves the
                // item name into its own field.
                baseViewHolder.setText(R.id.tv_title, AppUtils.trimOrEmpty(bean.getRemark()))
                        .setText(R.id.tv_item_name, AppUtils.trimOrEmpty(bean.getItemName()))
                        .setText(R.id.tv_refund_time, AppUtils.trimOrEmpty(bean.getCreateTime()))
                        .setText(R.id.tv_sold_order_no, AppUtils.trimOrEmpty(bean.getRecordSn()));
                break;
            }
            default: {
                baseViewHolder.setVisibility(R.id.ll_order, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_order_time, AppUtils.trimOrEmpty(bean.getCreateTime())).setText(R.id.tv_order_no, AppUtils.trimOrEmpty(bean.getRecordSn()));
            }
        }
    }
}
