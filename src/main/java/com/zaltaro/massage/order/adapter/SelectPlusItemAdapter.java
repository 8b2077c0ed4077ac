/*
 * Shows add-on items that can be added to an order, with image, name, duration, discounted price
 * and original price. It can be hosted either by the order list fragment or by the order detail
 * activity, and each constructor sets only its own host field. getContext resolves string
 * resources from whichever host is set. A tap on the add button passes the item to that host to
 * open its payment choice.
 */
package com.zaltaro.massage.order.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.order.activity.OrderDetailActivity;
import com.zaltaro.massage.order.fragment.OrderListFragment;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class SelectPlusItemAdapter extends SuperBaseAdapter<ItemBean> {

    /**
     * Set only by the fragment constructor. It is null when the adapter is built for the detail
     * activity.
     */
    public OrderListFragment fragment;
    /**
     * Set only by the activity constructor. It is null when the adapter is built for the list
     * fragment.
     */
    public OrderDetailActivity activity;
    public int padding;

    public SelectPlusItemAdapter(OrderListFragment fragment, List<ItemBean> list) {
        super(fragment.getActivity(), list);
        this.fragment = fragment;
        this.padding = DisplayHelper.getInstance().dpToPx(fragment.getActivity(), 8.0F);
    }

    public SelectPlusItemAdapter(OrderDetailActivity ctx, List<ItemBean> list) {
        super(ctx, list);
        this.activity = ctx;
        this.padding = DisplayHelper.getInstance().dpToPx(activity, 8.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, ItemBean data) {
        return R.layout.item_select_plus_item;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, final ItemBean data, int position) {
        // The price label shows bell money, and the original-price label shows the item's regular
        // money.
        viewHolder.setImageUrl(R.id.sdv_item,
                OssUploader.create().getFileUrl(data.getItemUrl()), R.mipmap.ico_default_s, padding
        ).setText(R.id.tv_name, AppUtils.trimOrEmpty(data.getItemName())
        ).setText(R.id.tv_time, getContext().getString(R.string.minutes, AppUtils.trimOrEmpty(data.getDuration()))
        ).setText(R.id.tv_price, getContext().getString(R.string.rmb, AppUtils.formatMoneyFloat(data.getBellMoney()))
        ).setText(R.id.tv_original_price, getContext().getString(R.string.original_price, AppUtils.formatMoneyFloat(data.getMoney()))
        );

        viewHolder.getView(R.id.btn_plus_clock).setOnClickListener(v -> {
            // The fragment is tried first. If the fragment is present but its activity is missing
            // or finishing, the else branch checks activity, which is null for a fragment-built
            // adapter, so the tap does nothing.
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) fragment.showPayTypePopup(data);
            else if (activity != null && !activity.isFinishing()) activity.showPayTypePop(data);
        });

    }

    private Context getContext() {
        // Returns the fragment's activity when the fragment is set, which may be null if the
        // fragment is no longer attached. Otherwise it returns the detail activity.
        return fragment != null ? fragment.getActivity() : activity;
    }

}
