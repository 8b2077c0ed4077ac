/*
 * Binds store massagist entries into list rows: a rounded, resized picture, the trimmed name, and
 * a good-comment line built from commentNum passed through AppUtils.toInt.
 */
package com.zaltaro.massage.store.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.StoreMassagistBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class StoreMassagistAdapter extends SuperBaseAdapter<StoreMassagistBean> {
    public Context context;
    public int cornerRadius;
    public int imageSize;

    public StoreMassagistAdapter(Context context, List<StoreMassagistBean> data) {
        super(context, data);
        this.context = context;
        // The 4 dp corner radius and 100 dp image size are converted to pixels once and shared by
        // all rows.
        this.cornerRadius = DisplayHelper.getInstance().dpToPx(context, 4.0F);
        this.imageSize = DisplayHelper.getInstance().dpToPx(context, 100.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, StoreMassagistBean item) {
        return R.layout.item_store_massagist;
    }

    @Override
    public void bindItem(BaseViewHolder holder, StoreMassagistBean item, int position) {
        // The picture URL is the OSS file URL of the head path with a JPG resize to imageSize.
        // R.mipmap.ico_default_s is the placeholder.
        holder.setImageUrl(R.id.sdv_item, 
                AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(item.getHeadUrl()), imageSize), 
                R.mipmap.ico_default_s, cornerRadius)
              .setText(R.id.tv_massagist_name, AppUtils.trimOrEmpty(item.getName()))
              .setText(R.id.tv_comment_count, context.getString(R.string.good_comment, AppUtils.toInt(item.getCommentNum()) + ""));
    }
}
