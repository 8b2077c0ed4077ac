/*
 * Binds service items on the massagist detail screen with an 80dp thumbnail, name, duration, price
 * and monthly sales count. Tapping a row passes the item to goOrderConfirm, unless the activity is
 * finishing.
 */
package com.zaltaro.massage.massagist.adapter;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.massagist.activity.MassagistDetailActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class SelectItemAdapter extends SuperBaseAdapter<ItemBean> {
    public MassagistDetailActivity activity;
    public int imageMargin, imageSize;

    public SelectItemAdapter(MassagistDetailActivity activity, List<ItemBean> mData) {
        super(activity, mData);
        this.activity = activity;
        imageMargin = DisplayHelper.getInstance().dpToPx(activity, 8);
        imageSize = DisplayHelper.getInstance().dpToPx(activity, 80);
    }

    @Override
    public int getItemLayoutId(int position, ItemBean bean) {
        return R.layout.item_select_item;
    }

    @Override
    public void bindItem(BaseViewHolder helper, ItemBean bean, int position) {
        // Duration, price and sales go through string templates; the sales count is parsed to an
        // int first.
        helper.setImageUrl(R.id.sdv_item, AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(bean.getItemUrl()), imageSize), R.mipmap.ico_default_s, imageMargin)
                .setText(R.id.tv_name, AppUtils.trimOrEmpty(bean.getItemName()))
                .setText(R.id.tv_time, activity.getString(R.string.minutes, AppUtils.trimOrEmpty(bean.getDuration())))
                .setText(R.id.tv_price, activity.getString(R.string.rmb, AppUtils.formatMoneyFloat(bean.getMoney())))
                .setText(R.id.tv_order_count, activity.getString(R.string.month_order_count, "" + AppUtils.toInt(bean.getSaleNum())));
        helper.getView(R.id.ll_root).setOnClickListener(v -> {
            if (activity != null && !activity.isFinishing()) {
                activity.goOrderConfirm(bean);
            }
        });
    }
}
