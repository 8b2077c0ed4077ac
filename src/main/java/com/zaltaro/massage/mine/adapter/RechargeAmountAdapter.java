/*
 * Shows recharge amount options in a two-column grid with single selection by position. The
 * constructor computes a fixed item width once. bindItem applies that width, marks the row at
 * selectedPosition as selected, and shows a bonus line when the option gives extra money. A tap
 * stores the row's position and redraws all rows; getSelectedAmount maps that position back to the
 * data list.
 */
package com.zaltaro.massage.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.RechargeAmountBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;

import java.util.List;

public class RechargeAmountAdapter extends SuperBaseAdapter<RechargeAmountBean> {

    public Context context;
    /**
     * For example, a 1080 px context with 45 dp of margins at 3x density (135 px) gives items
     * (1080 - 135) / 2 = 472 px wide.
     */
    public int itemWidth = 0;
    /**
     * A value of -1 means nothing is chosen yet. It is a list index, not an id, so after the list
     * changes it points at whatever item now sits there.
     */
    public int selectedPosition = -1;

    public RechargeAmountAdapter(Context context, List<RechargeAmountBean> data) {
        super(context, data);
        this.context = context;

        // two items per row
        itemWidth = (DisplayHelper.getInstance().getContextWidth(this.context) - DisplayHelper.getInstance().dpToPx(this.context, 45.0F)) / 2;
    }

    @Override
    public int getItemLayoutId(int i, RechargeAmountBean amountBean) {
        return R.layout.item_recharge_amount;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, RechargeAmountBean bean, int position) {
        baseViewHolder.setText(R.id.tv_amount, AppUtils.formatMoneyFloat(bean.getMoney()));
        ViewGroup.LayoutParams layoutParams = baseViewHolder.getView(R.id.ll_amount).getLayoutParams();
        layoutParams.width = itemWidth;
        baseViewHolder.getView(R.id.ll_amount).setLayoutParams(layoutParams);

        // Both branches set the state so a recycled view never keeps another row's highlight.
        if (selectedPosition == position) {
            baseViewHolder.getView(R.id.ll_amount).setSelected(true);
        } else {
            baseViewHolder.getView(R.id.ll_amount).setSelected(false);
        }

        // The bonus line appears only when giveMoney parses to more than zero.
        if (AppUtils.toFloat(bean.getGiveMoney()) > 0) {
            baseViewHolder.setVisibility(R.id.tv_give_amount, View.VISIBLE)
                    .setText(R.id.tv_give_amount, context.getString(R.string.give_amount, AppUtils.formatMoneyFloat(bean.getMoney()), AppUtils.formatMoneyFloat(bean.getGiveMoney())));
        } else {
            baseViewHolder.setVisibility(R.id.tv_give_amount, View.GONE);
        }

        baseViewHolder.getView(R.id.ll_amount).setOnClickListener(v -> {
            // Uses the position captured at bind time, then redraws every row so the old highlight
            // clears.
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    // 获取选中金额
    public RechargeAmountBean getSelectedAmount() {
        // Returns null when nothing is selected or the index no longer fits the list, for example
        // a selectedPosition of 5 after the list shrinks to 3 items.
        if (selectedPosition >= 0 && selectedPosition <= dataList.size() - 1) {
            return dataList.get(selectedPosition);
        }

        return null;
    }
}
