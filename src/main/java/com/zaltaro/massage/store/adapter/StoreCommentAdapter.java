/*
 * Binds store comments for three host screens: store detail, group purchase and all comments.
 * Whichever constructor runs stores its activity in one field, and the context lookup, sizes and
 * click handlers all work from that field. Each row shows avatar, score, stars, date, content,
 * masseur and a nickname, then rebuilds a FlowLayout of thumbnails. Tapping a thumbnail opens the
 * host's photo viewer with the on-screen rectangles of every thumbnail.
 */
package com.zaltaro.massage.store.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.store.activity.AllStoreCommentActivity;
import com.zaltaro.massage.store.activity.GroupPurchaseActivity;
import com.zaltaro.massage.store.activity.StoreDetailActivity;
import com.zaltaro.massage.view.FlowLayout;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DisplayHelper;
import app.util.ImageLoader;
import app.util.OssUploader;

import java.util.ArrayList;
import java.util.List;

public class StoreCommentAdapter extends SuperBaseAdapter<CommentBean> {
    public StoreDetailActivity storeDetailActivity;
    public GroupPurchaseActivity groupPurchaseActivity;
    public AllStoreCommentActivity allCommentActivity;
    /**
     * Pixel sizes filled by initSizes from the host activity: screen width, an 8dp radius, 10dp
     * spacing, and a 60dp width subtracted before the screen is split into thumbnails.
     */
    public int screenWidth;
    public int imageRadius;
    public int imageSpacing;
    public int imageWidth;

    public StoreCommentAdapter(StoreDetailActivity storeDetailActivity, List<CommentBean> datas) {
        super(storeDetailActivity, datas);
        this.storeDetailActivity = storeDetailActivity;
        initSizes(storeDetailActivity);
    }

    public StoreCommentAdapter(GroupPurchaseActivity groupPurchaseActivity, List<CommentBean> datas) {
        super(groupPurchaseActivity, datas);
        this.groupPurchaseActivity = groupPurchaseActivity;
        initSizes(groupPurchaseActivity);
    }

    public StoreCommentAdapter(AllStoreCommentActivity allCommentActivity, List<CommentBean> datas) {
        super(allCommentActivity, datas);
        this.allCommentActivity = allCommentActivity;
        initSizes(allCommentActivity);
    }

    /**
     * Each constructor sets exactly one activity field, so this returns that one. The checks run
     * in the same order as the click handler below.
     */
    private Context resolveContext() {
        if (storeDetailActivity != null) return storeDetailActivity;
        if (groupPurchaseActivity != null) return groupPurchaseActivity;
        return allCommentActivity;
    }

    private void initSizes(Activity activity) {
        screenWidth = DisplayHelper.getInstance().getActivityWidth(activity);
        imageRadius = DisplayHelper.getInstance().dpToPx(activity, 8.0F);
        imageSpacing = DisplayHelper.getInstance().dpToPx(activity, 10.0F);
        imageWidth = DisplayHelper.getInstance().dpToPx(activity, 60.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, CommentBean bean) { return R.layout.item_store_comment; }

    @Override
    public void bindItem(BaseViewHolder h, final CommentBean bean, final int position) {
        // Both the score text and the stars divide avgScore by ten, so 42 shows as 4.2.
        h.setCircleImageUrl(R.id.sdv_headportrait, OssUploader.create().getFileUrl(bean.getAvatar()), R.mipmap.ico_headportrait)
                .setText(R.id.tv_score, resolveContext().getString(R.string.massagist_comment_score, AppUtils.toFloat(bean.getAvgScore()) / 10 + ""))
                .setText(R.id.tv_item_name, AppUtils.trimOrEmpty(bean.getItemName()))
                .setText(R.id.tv_time, DateUtils.getInstance().formatDate(AppUtils.toLong(bean.getCreateTime())))
                .setText(R.id.tv_comment_content, AppUtils.trimOrEmpty(bean.getContent()))
                .setText(R.id.tv_massagist, AppUtils.trimOrEmpty(bean.getTechName()));

        if (!TextUtils.isEmpty(bean.getTechName())) {
            h.setVisibility(R.id.tv_massagist, View.VISIBLE);
        }else {
            h.setVisibility(R.id.tv_massagist, View.GONE);
        }

        RatingBar rbScore = (RatingBar) h.getView(R.id.rb_score);
        rbScore.setRating(AppUtils.toFloat(bean.getAvgScore()) / 10);
        rbScore.setIsIndicator(true);

        // Only an anony value of exactly "1" after trimming shows the anonymous label. Any other
        // value shows the masked mobile number.
        if (AppUtils.trimOrEmpty(bean.getAnony()).equals("1")) {
            h.setText(R.id.tv_nickname, resolveContext().getString(R.string.anonymous_user));
        }else {
            h.setText(R.id.tv_nickname, AppUtils.maskPhone(bean.getMobile()));
        }

        FlowLayout flImg = (FlowLayout) h.getView(R.id.fl_img);
        // Thumbnails from an earlier bind of this reused row are removed before the new ones are
        // added.
        flImg.removeAllViews();

        // four thumbnails per row
        int perWidth = (screenWidth - imageWidth) / 4;
        // For example, a 1080px screen and a 60dp width of 180px at 3x density give (1080 - 180) /
        // 4 = 225px per square thumbnail. The same 225 is also the size requested from OSS.
        FrameLayout.LayoutParams params;
        int imageCount = bean.getImgList() == null ? 0 : bean.getImgList().size();
        if (bean.getImgList() != null && bean.getImgList().size() > 0) {
            flImg.setVisibility(View.VISIBLE);

            // These lists are fresh on each bind and are captured by every thumbnail's click
            // handler, so a tap passes all of this comment's images and views.
            final List<String> url = new ArrayList<>();
            final List<View> views = new ArrayList<>();
            for (int i = 0; i < bean.getImgList().size(); i++) {
                url.add(bean.getImgList().get(i));
                params = new FrameLayout.LayoutParams(perWidth, perWidth);
                params.setMargins(0, imageSpacing, imageSpacing, 0);
                SimpleDraweeView image = new SimpleDraweeView(resolveContext());
                // The tag holds the loop index, which the click handler reads back as the start
                // index for the viewer.
                image.setTag(i);
                ImageLoader.loadRoundedImage(resolveContext(), image, AppUtils.appendOssJpgResize(bean.getImgList().get(i), perWidth), R.mipmap.ico_default_s, imageRadius);
                views.add(image);

                flImg.addView(image, params);

                image.setOnClickListener(v -> {
                    // A finishing activity is skipped, so the viewer does not open on a screen
                    // that is closing.
                    if (storeDetailActivity != null && !storeDetailActivity.isFinishing()) {
                        storeDetailActivity.showPhotoView(url, (Integer) v.getTag(), AppUtils.getVisibleRects(views), 4, perWidth, 1);
                    }else if (groupPurchaseActivity != null && !groupPurchaseActivity.isFinishing()) {
                        groupPurchaseActivity.showPhotoView(url, (Integer) v.getTag(), AppUtils.getVisibleRects(views), 4, perWidth, 1);
                    }else if (allCommentActivity != null && !allCommentActivity.isFinishing()) {
                        allCommentActivity.showPhotoView(url, (Integer) v.getTag(), AppUtils.getVisibleRects(views), 4, perWidth, 1);
                    }
                });

                // Returning true consumes long presses on thumbnails so they go no further.
                image.setOnLongClickListener(v -> true);
            }
        }

        // The image list is made visible only inside the branch above, so rows without images must
        // hide it here. Otherwise a recycled row would keep its old visibility.
        if (imageCount <= 0) {
            flImg.setVisibility(View.GONE);
        }
    }
}
