/*
 * Binds each ShareItem to one cell of the share grid. Every item uses the same item_gv_social
 * layout: its icon resource goes into item_img, and its title string resource is resolved into
 * item_text through the context kept by the constructor.
 */
package com.zaltaro.massage.share;

import android.content.Context;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.share.ShareItem;

import java.util.List;

/**
 * 分享条目 Item Adapter
 */
public class ShareAdapter extends SuperBaseAdapter<ShareItem> {

    public Context context;

    public ShareAdapter(Context context, List<ShareItem> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int position, ShareItem item) {
        return R.layout.item_gv_social;
    }

    @Override
    public void bindItem(BaseViewHolder holder, ShareItem item, int position) {
        holder.setImageResource(R.id.item_img, item.iconRes);
        // titleRes is a string resource id, so it is turned into text with the stored context,
        // which must be set before any item is bound.
        holder.setText(R.id.item_text, context.getString(item.titleRes));
    }
}
