/*
 * Lists bookable time slots and lets the user pick at most one. Only a slot whose status is "1"
 * gets the selectable background and accepts clicks. Any other status is drawn as invalid, shows
 * the rest label and answers clicks with a toast. Selection is stored in the beans themselves, and
 * getSelectedTime reads it back from dataList.
 */
package com.zaltaro.massage.order.adapter;

import android.content.Context;
import android.view.View;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.OrderTimeBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

public class OrderTimeAdapter extends SuperBaseAdapter<OrderTimeBean> {

    public Context context;

    public OrderTimeAdapter(Context ctx, List<OrderTimeBean> list) {
        super(ctx, list);
        this.context = ctx;
    }

    @Override
    public int getItemLayoutId(int viewType, OrderTimeBean data) {
        return R.layout.item_order_time;
    }

    /**
     * Scans in list order and returns the first selected slot, or null when none has been picked.
     */
    public OrderTimeBean getSelectedTime() {
        for (OrderTimeBean time : dataList) {
            if (time.isSelect()) return time;
        }
        return null;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, final OrderTimeBean data, int position) {
        viewHolder.setText(R.id.tv_time, AppUtils.trimOrEmpty(data.getTime()));

        if (!AppUtils.trimOrEmpty(data.getStatus()).equals("1")) {
            viewHolder.getView(R.id.ll_time).setBackgroundResource(R.drawable.order_time_invalid_shape);
            viewHolder.setVisibility(R.id.tv_rest, View.VISIBLE);
        } else {
            viewHolder.getView(R.id.ll_time).setBackgroundResource(R.drawable.order_time_selector);
            viewHolder.setVisibility(R.id.tv_rest, View.GONE);
        }

        viewHolder.setSelected(R.id.ll_time, data.isSelect());

        viewHolder.setOnClickListener(R.id.ll_time, view -> {
            if (!AppUtils.trimOrEmpty(data.getStatus()).equals("1")) {
                AppUtils.showShortToastRes(context, R.string.current_time_invalid);
                return;
            }
            // Tapping the slot that is already selected returns early and skips a needless
            // refresh.
            if (data.isSelect()) return;

            // Clears every slot first so that only one stays selected.
            for (OrderTimeBean time : dataList) {
                time.setSelect(false);
            }
            data.setSelect(true);

            // Refreshes the whole list, because the previously selected row must also redraw as
            // unselected.
            notifyDataSetChanged();
        });
    }

}
