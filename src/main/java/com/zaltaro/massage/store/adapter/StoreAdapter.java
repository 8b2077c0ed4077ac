/*
 * Renders store rows with a photo, name, score and stars, average price, distance, city and
 * description, a remark flag and a featured item. Tapping a row opens StoreDetailActivity with
 * that bean. All text is set first in one chain, and the visibility blocks after it hide the parts
 * whose data is missing. Each block sets visibility in both branches because row views are reused
 * for other stores.
 */
package com.zaltaro.massage.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.StoreBean;
import com.zaltaro.massage.store.activity.StoreDetailActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class StoreAdapter extends SuperBaseAdapter<StoreBean> {
    public Context context;
    public int cornerRadius;
    public int imageSize;

    public StoreAdapter(Context context, List<StoreBean> datas) {
        super(context, datas);
        this.context = context;
        this.cornerRadius = DisplayHelper.getInstance().dpToPx(context, 8.0F);
        // The store photo is a 100dp square with 8dp rounded corners.
        this.imageSize = DisplayHelper.getInstance().dpToPx(context, 100.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, StoreBean bean) { return R.layout.item_store; }

    @Override
    public void bindItem(BaseViewHolder h, final StoreBean bean, final int position) {
        h.setImageUrl(R.id.sdv_store, AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(bean.getHeadUrl()), imageSize), R.mipmap.ico_default_s, cornerRadius)
                .setText(R.id.tv_store_name, AppUtils.trimOrEmpty(bean.getName()))
                .setText(R.id.tv_score, context.getString(R.string.massagist_comment_score, AppUtils.toFloat(bean.getUserScore()) / 10 + ""))
                .setText(R.id.tv_price, context.getString(R.string.person_price, AppUtils.formatMoneyFloat(bean.getAvgPrice())))
                .setText(R.id.tv_distance, AppUtils.trimOrEmpty(bean.getDistanceForm()))
                .setText(R.id.tv_des, AppUtils.trimOrEmpty(bean.getCityName()) + " | " + AppUtils.trimOrEmpty(bean.getDes()))
                .setText(R.id.tv_flag, AppUtils.trimOrEmpty(bean.getRemark()))
                .setText(R.id.tv_item, AppUtils.formatMoneyFloat(bean.getMoney()) + "元" + AppUtils.trimOrEmpty(bean.getItemName()));

        RatingBar rbScore = (RatingBar) h.getView(R.id.rb_score);
        // A score of zero or less hides both the stars and the score text. Otherwise the stars get
        // the same value divided by ten and are made read-only.
        if (AppUtils.toFloat(bean.getUserScore()) <= 0) {
            rbScore.setVisibility(View.GONE);
            h.getView(R.id.tv_score).setVisibility(View.GONE);
        }else {
            rbScore.setVisibility(View.VISIBLE);
            rbScore.setRating(AppUtils.toFloat(bean.getUserScore()) / 10);
            rbScore.setIsIndicator(true);
            h.getView(R.id.tv_score).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.getRemark())) {
            h.getView(R.id.tv_flag).setVisibility(View.GONE);
        }else {
            h.getView(R.id.tv_flag).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.getItemName())) {
            h.getView(R.id.tv_item).setVisibility(View.GONE);
        }else {
            h.getView(R.id.tv_item).setVisibility(View.VISIBLE);
        }

        // An average price of zero or below hides the per-person price instead of showing a zero
        // amount.
        if (AppUtils.toFloat(bean.getAvgPrice()) <= 0) {
            h.getView(R.id.tv_price).setVisibility(View.GONE);
        }else {
            h.getView(R.id.tv_price).setVisibility(View.VISIBLE);
        }

        // The whole row opens the store detail screen for this bean.
        h.getView(R.id.ll_root).setOnClickListener(v -> {
            StoreDetailActivity.start(context,bean);
        });

    }
}
