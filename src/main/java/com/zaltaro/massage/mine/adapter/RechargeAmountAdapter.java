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
    public int itemWidth = 0;
    public int selectedPosition = -1;

    public RechargeAmountAdapter(Context context, List<RechargeAmountBean> data) {
        super(context, data);
        this.context = context;

        // two items per row
        itemWidth = (DisplayHelper.getInstance().getContextWidth(this.context) - DisplayHelper.getInstance().dpToPx(this.context, 45.0F)) / 2;
    }

    @Override
    public int p(int i, RechargeAmountBean amountBean) {
        return R.layout.item_recharge_amount;
    }

    @Override
    public void k(BaseViewHolder baseViewHolder, RechargeAmountBean bean, int position) {
        baseViewHolder.G(R.id.tv_amount, AppUtils.formatMoneyFloat(bean.getMoney()));
        ViewGroup.LayoutParams layoutParams = baseViewHolder.b(R.id.ll_amount).getLayoutParams();
        layoutParams.width = itemWidth;
        baseViewHolder.b(R.id.ll_amount).setLayoutParams(layoutParams);

        if (selectedPosition == position) {
            baseViewHolder.b(R.id.ll_amount).setSelected(true);
        } else {
            baseViewHolder.b(R.id.ll_amount).setSelected(false);
        }

        if (AppUtils.toFloat(bean.getGiveMoney()) > 0) {
            baseViewHolder.L(R.id.tv_give_amount, View.VISIBLE)
                    .G(R.id.tv_give_amount, context.getString(R.string.give_amount, AppUtils.formatMoneyFloat(bean.getMoney()), AppUtils.formatMoneyFloat(bean.getGiveMoney())));
        } else {
            baseViewHolder.L(R.id.tv_give_amount, View.GONE);
        }

        baseViewHolder.b(R.id.ll_amount).setOnClickListener(v -> {
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    // 获取选中金额
    public RechargeAmountBean getSelectedAmount() {
        if (selectedPosition >= 0 && selectedPosition <= a.size() - 1) {
            return a.get(selectedPosition);
        }

        return null;
    }
}
