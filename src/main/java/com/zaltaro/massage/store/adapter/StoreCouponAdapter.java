/*
 * Binds coupon rows: the discount amount, the minimum spend placed in the coupon_limit string, the
 * coupon name, and the stop time formatted as a date inside the invalid_date string.
 */
package com.zaltaro.massage.store.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CouponBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DateUtils;

import java.util.List;

public class StoreCouponAdapter extends SuperBaseAdapter<CouponBean> {
    public Context context;

    public StoreCouponAdapter(Context context, List<CouponBean> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType, CouponBean bean) { return R.layout.item_store_coupon; }

    @Override
    public void bindItem(BaseViewHolder h, final CouponBean bean, final int position) {
        // Both amounts go through formatMoneyFloat, and the stop time is parsed to a long before
        // DateUtils formats it.
        h.setText(R.id.tv_amount, AppUtils.formatMoneyFloat(bean.getAmount()))
                .setText(R.id.tv_limit, context.getString(R.string.coupon_limit, AppUtils.formatMoneyFloat(bean.getMinAmount())))
                .setText(R.id.tv_title, AppUtils.trimOrEmpty(bean.getName()))
                .setText(R.id.tv_invalid_date, context.getString(R.string.invalid_date, DateUtils.getInstance().formatDate(AppUtils.toLong(bean.getStopTime()).longValue())));
    }
}
