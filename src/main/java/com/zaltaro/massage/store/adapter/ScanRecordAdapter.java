/*
 * Binds scan-record rows from StoreOrderBean: item name, a rounded thumbnail, the paid amount and
 * the use time. Pixel sizes are computed once in the constructor and reused on every bind.
 */
package com.zaltaro.massage.store.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.StoreOrderBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class ScanRecordAdapter extends SuperBaseAdapter<StoreOrderBean> {
    public Context context;
    public int cornerRadius;
    public int imageSize;

    public ScanRecordAdapter(Context context, List<StoreOrderBean> datas) {
        super(context, datas);
        this.context = context;
        // These are an 8dp corner radius and a 60dp thumbnail side, converted to pixels for this
        // display. imageSize is passed to appendOssJpgResize so the requested picture matches the
        // slot.
        this.cornerRadius = DisplayHelper.getInstance().dpToPx(context, 8.0F);
        this.imageSize = DisplayHelper.getInstance().dpToPx(context, 60.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, StoreOrderBean bean) { return R.layout.item_scan_record; }

    @Override
    public void bindItem(BaseViewHolder h, final StoreOrderBean bean, final int position) {
        // The head URL is made absolute through OssUploader before it is resized. The use time is
        // parsed to a long and passed to formatDateTime, and the money value is formatted before
        // it fills the rmb string.
        h.setText(R.id.tv_item_name, AppUtils.trimOrEmpty(bean.getItemName()))
                .setImageUrl(R.id.sdv_item, AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(bean.getItemHeadUrl()), imageSize), R.mipmap.ico_default_s, cornerRadius)
                .setText(R.id.tv_price, context.getString(R.string.rmb, AppUtils.formatMoneyFloat(bean.getMoney())))
                .setText(R.id.tv_datetime, context.getString(R.string.scan_time, DateUtils.getInstance().formatDateTime(AppUtils.toLong(bean.getUseTime()).longValue())));
    }
}
