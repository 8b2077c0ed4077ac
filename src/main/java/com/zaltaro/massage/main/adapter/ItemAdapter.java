/*
 * Binds each service item row, showing its image, name, description, duration, price and user
 * count, and routes taps on the row. The book button opens massagist selection and the rest of the
 * row opens item detail, both with the tapped item. The stored context is used both for formatting
 * strings and for starting those screens. The image is requested at a fixed size of 100dp with 8dp
 * rounded corners.
 */
package com.zaltaro.massage.main.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ItemBean;
import com.zaltaro.massage.main.activity.ItemDetailActivity;
import com.zaltaro.massage.massagist.activity.SelectMassagistActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

/**
 * 项目/服务列表adapter
 */
public class ItemAdapter extends SuperBaseAdapter<ItemBean> {
    public Context context;
    public int imageSize;
    public int cornerRadius;

    public ItemAdapter(Context context, List<ItemBean> datas) {
        super(context, datas);
        this.context = context;
        cornerRadius = DisplayHelper.getInstance().dpToPx(context, 8.0F);
        // Pixel size passed to appendOssJpgResize, so each image is fetched at thumbnail size.
        imageSize = DisplayHelper.getInstance().dpToPx(context, 100.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, ItemBean data) {
        return R.layout.item_item;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final ItemBean data, int position) {
        // 照片
        holder.setImageUrl(R.id.sdv_item, AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(data.getItemUrl()), imageSize), R.mipmap.ico_default_s, cornerRadius)
                .setText(R.id.tv_item_name, AppUtils.trimOrEmpty(data.getItemName())) // 项目名称
                .setText(R.id.tv_des, AppUtils.trimOrEmpty(data.getRemark())) // 项目描述
                .setText(R.id.tv_service_time, context.getString(R.string.order_service_length, AppUtils.trimOrEmpty(data.getDuration()))) // 服务时间
                .setText(R.id.tv_price, AppUtils.formatMoneyFloat(data.getMoney())) // 项目价格
                .setText(R.id.tv_item_count, context.getString(R.string.item_count, AppUtils.trimOrEmpty(data.getUserNum()))); // 人数
        // Booking goes to massagist selection with this item, without passing through the detail
        // screen.
        holder.getView(R.id.btn_book).setOnClickListener(v -> SelectMassagistActivity.start(context, data));
        holder.getView(R.id.ll_root).setOnClickListener(v -> ItemDetailActivity.start(context, data));
    }
}
