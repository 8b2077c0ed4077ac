/*
 * Renders store orders inside StoreOrderListFragment. Each row shows the item name, picture and
 * price, plus a status label and a set of action buttons chosen from the order's status string.
 * Every bind first resets the buttons and then wires all seven click handlers, so a recycled row
 * never keeps another order's state. Cancel, pay and delete go back to the fragment. Refund,
 * detail, comment and buy-again open other activities, using the fragment's activity as context.
 */
package com.zaltaro.massage.store.adapter;

import android.view.View;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.StoreItemBean;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.zaltaro.massage.store.activity.ApplyRefundActivity;
import com.zaltaro.massage.store.activity.StoreCommentActivity;
import com.zaltaro.massage.store.activity.StoreOrderActivity;
import com.zaltaro.massage.store.activity.StoreOrderConfirmActivity;
import com.zaltaro.massage.store.activity.StoreOrderDetailActivity;
import com.zaltaro.massage.store.fragment.StoreOrderListFragment;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class StoreOrderAdapter extends SuperBaseAdapter<StoreOrderBean> {
    public int cornerRadius;
    public int imageSize;
    public StoreOrderListFragment fragment;

    public StoreOrderAdapter(StoreOrderListFragment fragment, List<StoreOrderBean> data) {
        super(fragment.getActivity(), data);
        this.fragment = fragment;
        // The field named cornerRadius holds 60 dp and is the resize size given to
        // appendOssJpgResize. imageSize holds 8 dp and is passed as the corner-radius argument of
        // setImageUrl.
        this.cornerRadius = DisplayHelper.getInstance().dpToPx(fragment.getActivity(), 60.0F);
        this.imageSize = DisplayHelper.getInstance().dpToPx(fragment.getActivity(), 8.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, StoreOrderBean item) {
        return R.layout.item_store_order;
    }

    @Override
    public void bindItem(BaseViewHolder holder, StoreOrderBean item, int position) {
        // The price is formatted by formatMoneyFloat and then wrapped in the R.string.rmb pattern.
        holder.setText(R.id.tv_item_name, AppUtils.trimOrEmpty(item.getItemName()))
                .setImageUrl(R.id.sdv_item,
                        AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(item.getItemHeadUrl()), cornerRadius),
                        R.mipmap.ico_default_s, imageSize)
                .setText(R.id.tv_price, fragment.getActivity().getString(R.string.rmb, AppUtils.formatMoneyFloat(item.getMoney())));
        // Visibility is set before clicks are bound. Listeners are attached to all seven buttons
        // even when hidden, and only the visible ones can be tapped.
        updateButtonVisibility(holder, item);
        bindButtonClicks(holder, item);
    }

    /**
     * 更新按钮可见性
     */
    private void updateButtonVisibility(BaseViewHolder holder, StoreOrderBean item) {
        // All buttons are hidden first because rows are recycled. Without this, a row that last
        // showed a status-0 order would keep its pay button. A status outside 0–5, including an
        // empty one, matches no case: every button stays hidden and tv_status is not set here.
        holder.setVisibility(R.id.btn_cancel, View.GONE)
                .setVisibility(R.id.btn_pay, View.GONE)
                .setVisibility(R.id.btn_apply_refund, View.GONE)
                .setVisibility(R.id.btn_view_code, View.GONE)
                .setVisibility(R.id.btn_buy_again, View.GONE)
                .setVisibility(R.id.btn_delete_order, View.GONE)
                .setVisibility(R.id.btn_comment, View.GONE);
        // 0 待付款、1 待使用、2 待评价、3 已完成、4/5 已取消
        switch (AppUtils.trimOrEmpty(item.getStatus())) {
            case "0":
                holder.setText(R.id.tv_status, "待付款");
                holder.setVisibility(R.id.btn_cancel, View.VISIBLE).setVisibility(R.id.btn_pay, View.VISIBLE);
                break;
            case "1":
                holder.setText(R.id.tv_status, "待使用");
                holder.setVisibility(R.id.btn_apply_refund, View.VISIBLE).setVisibility(R.id.btn_view_code, View.VISIBLE);
                break;
            case "2":
                holder.setText(R.id.tv_status, "待评价");
                holder.setVisibility(R.id.btn_buy_again, View.VISIBLE).setVisibility(R.id.btn_delete_order, View.VISIBLE).setVisibility(R.id.btn_comment, View.VISIBLE);
                break;
            case "3":
            case "4":
            case "5":
                // Statuses 3, 4 and 5 get the same buttons. The status is read again only to
                // choose the label: 已完成 for "3", 已取消 for "4" or "5".
                if (AppUtils.trimOrEmpty(item.getStatus()).equals("3")) {
                    holder.setText(R.id.tv_status, "已完成");
                } else {
                    holder.setText(R.id.tv_status, "已取消");
                }
                holder.setVisibility(R.id.btn_buy_again, View.VISIBLE).setVisibility(R.id.btn_delete_order, View.VISIBLE);
                break;
        }

    }

    /**
     * 绑定按钮点击事件
     */
    private void bindButtonClicks(BaseViewHolder holder, StoreOrderBean item) {
        // Each handler checks that the fragment still has an activity that is not finishing.
        // getActivity() returns null once the fragment is detached, and the handlers use that
        // activity for navigation.
        holder.setOnClickListener(R.id.ll_root, v -> {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                // For a status-1 order hosted in StoreOrderActivity, toOrderDetail is called
                // first. The detail screen is then started in every case. The view-code button
                // repeats this same path.
                if (fragment.getActivity() instanceof StoreOrderActivity &&
                        AppUtils.trimOrEmpty(item.getStatus()).equals("1")) {
                    ((StoreOrderActivity) fragment.getActivity()).toOrderDetail();
                }
                StoreOrderDetailActivity.start(fragment.getActivity(), item);
            }
        });
        holder.setOnClickListener(R.id.btn_cancel, v -> {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.confirmCancelOrder(item);
            }
        });
        holder.setOnClickListener(R.id.btn_pay, v -> {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.showPayPopup(item);
            }
        });
        holder.setOnClickListener(R.id.btn_apply_refund, v -> {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                ApplyRefundActivity.start(fragment.getActivity(), item);
            }
        });
        holder.setOnClickListener(R.id.btn_view_code, v -> {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                if (fragment.getActivity() instanceof StoreOrderActivity &&
                        AppUtils.trimOrEmpty(item.getStatus()).equals("1")) {
                    ((StoreOrderActivity) fragment.getActivity()).toOrderDetail();
                }
                StoreOrderDetailActivity.start(fragment.getActivity(), item);
            }
        });
        holder.setOnClickListener(R.id.btn_buy_again, v -> {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                // Buy again builds a minimal StoreItemBean from the order: project id as item id,
                // item name, and the item price (getItemMoney, not the order money). It then
                // reopens order confirmation for the order's shop.
                StoreItemBean itemBean = new StoreItemBean();
                itemBean.setId(item.getProjectId());
                itemBean.setItemName(item.getItemName());
                itemBean.setMoney(item.getItemMoney());
                StoreOrderConfirmActivity.startFromOrder(fragment.getActivity(), item.getShopId(), itemBean);
            }
        });
        // Deletion and cancellation go through the fragment's confirm methods rather than acting
        // directly, so any confirmation step lives there.
        holder.setOnClickListener(R.id.btn_delete_order, v -> {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.confirmDeleteOrder(item);
            }
        });
        holder.setOnClickListener(R.id.btn_comment, v -> {
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                StoreCommentActivity.start(fragment.getActivity(), item);
            }
        });
    }
}
