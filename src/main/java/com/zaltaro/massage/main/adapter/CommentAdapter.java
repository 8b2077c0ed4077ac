/*
 * Binds comment rows for three host screens: item detail, all comments and massagist detail. Each
 * constructor stores its own host and leaves the other two host fields null. The host that is set
 * decides the Context used for strings and which screen receives photo taps and select-massagist
 * taps. Each row shows the avatar, a score stored as ten times its displayed value, either an
 * anonymous label or a masked phone number, and a grid of square thumbnails sized so four fit
 * across. Pixel sizes are computed once, at construction, from the host activity.
 */
package com.zaltaro.massage.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CommentBean;
import com.zaltaro.massage.bean.MassagistBean;
import com.zaltaro.massage.main.activity.AllCommentActivity;
import com.zaltaro.massage.main.activity.ItemDetailActivity;
import com.zaltaro.massage.massagist.activity.MassagistDetailActivity;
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

/**
 * 评论adapter
 */
public class CommentAdapter extends SuperBaseAdapter<CommentBean> {
    /**
     * Only one of these three host fields is set by each constructor. getContext and the click
     * handlers check them in the order item detail, all comments, massagist detail.
     */
    public ItemDetailActivity itemDetailActivity;
    public MassagistDetailActivity massagistDetailActivity;
    public AllCommentActivity allCommentActivity;
    /**
     * Host activity width in pixels; the thumbnail size is derived from it.
     */
    public int screenWidth;
    public int cornerRadius;
    /**
     * Horizontal space taken off the width before it is split into four thumbnails.
     */
    public int imageSpacing;
    /**
     * Top and right margin given to every thumbnail in the grid.
     */
    public int imageMargin;
    /**
     * Shows or hides ll_select_massagist. It stays true for item detail, is set by the caller for
     * all comments, and is always false for massagist detail.
     */
    public boolean showSelectButton = true;   // 是否显示选择按钮

    public CommentAdapter(ItemDetailActivity context, List<CommentBean> datas) {
        super(context, datas);
        this.itemDetailActivity = context;
        initDimens(context);
    }

    public CommentAdapter(AllCommentActivity context, List<CommentBean> datas, boolean showSelectButton) {
        super(context, datas);
        this.allCommentActivity = context;
        this.showSelectButton = showSelectButton;
        initDimens(context);
    }

    public CommentAdapter(MassagistDetailActivity context, List<CommentBean> datas) {
        super(context, datas);
        this.massagistDetailActivity = context;
        this.showSelectButton = false;
        initDimens(context);
    }

    @Override
    public int getItemLayoutId(int viewType, CommentBean data) {
        return R.layout.item_comment;
    }

    /**
     * Returns the host given to the constructor. When the first two hosts are null, it falls
     * through to massagistDetailActivity.
     */
    private Context getContext() {
        if (itemDetailActivity != null) {
            return itemDetailActivity;
        } else if (allCommentActivity != null) {
            return allCommentActivity;
        } else {
            return massagistDetailActivity;
        }
    }

    private void initDimens(Activity activity) {
        screenWidth = DisplayHelper.getInstance().getActivityWidth(activity);
        cornerRadius = DisplayHelper.getInstance().dpToPx(activity, 8.0F);
        imageMargin = DisplayHelper.getInstance().dpToPx(activity, 10.0F);
        // 图片行横向需扣除的总间距
        imageSpacing = DisplayHelper.getInstance().dpToPx(activity, 60.0F);
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final CommentBean data, int position) {
        // 显示头像
        holder.setCircleImageUrl(R.id.sdv_headportrait, OssUploader.create().getFileUrl(data.getAvatar()), R.mipmap.ico_headportrait)
                // 评论分数
                .setText(R.id.tv_score, getContext().getString(R.string.massagist_comment_score, "" + AppUtils.toFloat(data.getAvgScore()).floatValue() / 10.0F))
                // 项目名称
                .setText(R.id.tv_item_name, AppUtils.trimOrEmpty(data.getItemName()))
                // 评论时间
                .setText(R.id.tv_time, DateUtils.getInstance().formatDateTime(AppUtils.toLong(data.getCreateTime())))
                // 评论内容
                .setText(R.id.tv_comment_content, AppUtils.trimOrEmpty(data.getContent()))
                // 按摩师昵称
                .setText(R.id.tv_massagist, getContext().getString(R.string.service_massagist, AppUtils.trimOrEmpty(!TextUtils.isEmpty(data.getTechNickname()) ? data.getTechNickname() : data.getTechName())));
        // 评论分数展示
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rb_score);
        // The stars get the same divided value, and the indicator mode makes the bar read-only.
        ratingBar.setRating(AppUtils.toFloat(data.getAvgScore()) / 10.0F);
        ratingBar.setIsIndicator(true);
        // An anony value of "1" after trimming shows the anonymous label; any other value shows
        // the masked mobile number.
        if (AppUtils.trimOrEmpty(data.getAnony()).equals("1")) {
            // 匿名用户
            holder.setText(R.id.tv_nickname, getContext().getString(R.string.anonymous_user));
        } else {
            // 显示手机号
            holder.setText(R.id.tv_nickname, AppUtils.maskPhone(data.getMobile()));
        }

        // 评论图片展示
        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.fl_img);
        // Rows are recycled, so thumbnails from a previously bound comment are removed before this
        // comment's images are added.
        flowLayout.removeAllViews();
        // Square side for each thumbnail; for example, a 1080px width with imageSpacing at 180px
        // gives (1080 - 180) / 4 = 225px.
        int width = (screenWidth - imageSpacing) / 4;
        int length = 0;
        if (data.getImgList() == null) {
            length = 0;
        } else {
            length = data.getImgList().size();
        }
        if (data.getImgList() != null && data.getImgList().size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            final List<String> images = new ArrayList<>();
            final List<View> views = new ArrayList<>();
            for (int i = 0; i < data.getImgList().size(); i++) {
                images.add(data.getImgList().get(i));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
                params.setMargins(0, imageMargin, imageMargin, 0);
                SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
                // The index stored as the tag is read back on click as the image the photo viewer
                // opens at.
                draweeView.setTag(i);
                final int finalWidth = width;
                ImageLoader.loadRoundedImage(getContext(), draweeView,
                        AppUtils.appendOssJpgResize(data.getImgList().get(i), width), R.mipmap.ico_default_s, cornerRadius);
                views.add(draweeView);
                flowLayout.addView(draweeView, params);
                // The images and views lists belong to this row and are captured by the listener,
                // so the viewer receives every image of this comment and the on-screen rectangles
                // of its thumbnails. Only a host that is set and not finishing is called.
                draweeView.setOnClickListener(v -> {
                    if (itemDetailActivity != null && !itemDetailActivity.isFinishing()) {
                        // 项目详情界面
                        itemDetailActivity.showPhotoView(images, (Integer) v.getTag(), AppUtils.getVisibleRects(views), 4, finalWidth, 1);
                    } else if (allCommentActivity != null && !allCommentActivity.isFinishing()) {
                        // 所有评论界面
                        allCommentActivity.showPhotoView(images, (Integer) v.getTag(), AppUtils.getVisibleRects(views), 4, finalWidth, 1);
                    } else if (massagistDetailActivity != null && !massagistDetailActivity.isFinishing()) {
                        // 按摩师详情界面
                        massagistDetailActivity.showPhotoView(images, (Integer) v.getTag(), AppUtils.getVisibleRects(views), 4, finalWidth, 1);
                    }
                });
                // Long presses are consumed and do nothing.
                draweeView.setOnLongClickListener(v -> true);
            }
        }
        // Hides the grid for comments without images; the visible case is set in the branch above.
        if (length <= 0) {
            flowLayout.setVisibility(View.GONE);
        }

        // 选择按钮点击
        holder.setOnClickListener(R.id.ll_select_massagist, v -> {
            // 选择按摩师
            MassagistBean massagistBean = new MassagistBean();
            // The selection is built only from the technician fields carried on the comment. With
            // the massagist-detail host, a tap reaches no screen, and that host also hides the
            // button.
            massagistBean.setId(data.getTechId());
            massagistBean.setNickname(data.getTechNickname());
            massagistBean.setName(data.getTechName());
            massagistBean.setFreeLimit(data.getFreeLimit());
            if (itemDetailActivity != null && !itemDetailActivity.isFinishing()) {
                itemDetailActivity.selectMassagist(massagistBean);
            } else if (allCommentActivity != null && !allCommentActivity.isFinishing()) {
                allCommentActivity.selectMassagist(massagistBean);
            }
        });

        if (showSelectButton) {
            holder.setVisibility(R.id.ll_select_massagist, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ll_select_massagist, View.GONE);
        }
    }
}
