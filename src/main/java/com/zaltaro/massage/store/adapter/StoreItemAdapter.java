/*
 * Binds each store service item into a row of the store detail list: picture, name, duration with
 * body position, price and sold count. Taps are handed back to the owning StoreDetailActivity. The
 * buy button goes to its order confirmation and the rest of the row goes to its group-purchase
 * handling.
 */
package com.zaltaro.massage.store.adapter;

import android.text.TextUtils;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.StoreItemBean;
import com.zaltaro.massage.store.activity.StoreDetailActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class StoreItemAdapter extends SuperBaseAdapter<StoreItemBean> {
    public StoreDetailActivity detailActivity;
    public int cornerRadius;
    public int imageSize;

    public StoreItemAdapter(StoreDetailActivity activity, List<StoreItemBean> data) {
        super(activity, data);
        this.detailActivity = activity;
        // The 8 dp corner radius and 75 dp image size are converted to pixels once here and reused
        // for every bound row.
        this.cornerRadius = DisplayHelper.getInstance().dpToPx(activity, 8.0F);
        this.imageSize = DisplayHelper.getInstance().dpToPx(activity, 75.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, StoreItemBean item) {
        return R.layout.item_store_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, StoreItemBean item, int position) {
        // The image is the OSS file URL of the head path with a JPG resize to imageSize appended.
        // The description's position part is empty when the item has no project info. The sold
        // count uses orderNum when it is non-empty and falls back to unrealNum otherwise, so
        // orderNum "" with unrealNum "12" shows 12.
        holder.setImageUrl(R.id.sdv_item, 
                 AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(item.getHeadUrl()), imageSize), 
                 R.mipmap.ico_default_s, cornerRadius)
              .setText(R.id.tv_item_name, AppUtils.trimOrEmpty(item.getItemName()))
              .setText(R.id.tv_des, detailActivity.getString(R.string.item_duration_position, 
                                             AppUtils.toInt(item.getDuration()) + "", 
                                              item.getProjectInfo() != null ? AppUtils.trimOrEmpty(item.getProjectInfo().getPosition()) : ""))
              .setText(R.id.tv_price, AppUtils.formatMoneyFloat(item.getMoney()))
              .setText(R.id.tv_sold_count, detailActivity.getString(R.string.sold_count, 
                                                         TextUtils.isEmpty(item.getOrderNum()) ? 
                                                         AppUtils.toInt(item.getUnrealNum()) + "" :
                                                         AppUtils.toInt(item.getOrderNum()) + ""));
        //立即购买
        holder.getView(R.id.btn_submit_order).setOnClickListener(v -> {
            // A click can arrive after the activity has begun finishing, so both handlers skip the
            // call in that case.
            if (detailActivity != null && !detailActivity.isFinishing()) {
                detailActivity.orderConfirm(item);
            }
        });
        holder.getView(R.id.ll_root).setOnClickListener(v -> {
            if (detailActivity != null && !detailActivity.isFinishing()) {
                detailActivity.groupPurchase(item);
            }
        });
    }
}
