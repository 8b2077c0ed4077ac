/*
 * Shows each coupon with its amount, minimum spend, name, expiry date and usage scope, and
 * forwards a tap on the row to the coupon screen. bindItem formats money and the stop time through
 * shared helpers and fills localized template strings from the activity.
 */
package com.zaltaro.massage.mine.adapter;

import android.text.TextUtils;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CouponBean;
import com.zaltaro.massage.mine.activity.CouponActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DateUtils;

import java.util.List;

public class CouponAdapter extends SuperBaseAdapter<CouponBean> {

    public CouponActivity activity;

    public CouponAdapter(CouponActivity context, List<CouponBean> data) {
        super(context, data);
        this.activity = context;
    }

    @Override
    public int getItemLayoutId(int i, CouponBean couponBean) {
        return R.layout.item_coupon;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, CouponBean bean, int position) {
        // The stop time string is converted to a long before formatting, so it is read as a
        // numeric timestamp.
        baseViewHolder.setText(R.id.tv_amount, AppUtils.formatMoneyFloat(bean.getAmount()))
                .setText(R.id.tv_limit, activity.getString(R.string.coupon_limit, AppUtils.formatMoneyFloat(bean.getMinAmount())))
                .setText(R.id.tv_title, AppUtils.trimOrEmpty(bean.getName()))
                .setText(R.id.tv_invalid_date, activity.getString(R.string.invalid_date, DateUtils.getInstance().formatDate(AppUtils.toLong(bean.getStopTime()))));

        // The store-limited text needs both a shop id and a shop name; if either is empty, the
        // coupon is described as usable on all items.
        if (!TextUtils.isEmpty(bean.getShopId()) && !TextUtils.isEmpty(bean.getShopName())) {
            baseViewHolder.setText(R.id.tv_des, activity.getString(R.string.store_limit, (AppUtils.trimOrEmpty(bean.getShopName()))));
        } else {
            baseViewHolder.setText(R.id.tv_des, R.string.all_item_use);
        }

        baseViewHolder.setOnClickListener(R.id.ll_root, v -> {
            // The tap is dropped when the activity is already finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.useCoupon(bean);
            }
        });
    }
}
