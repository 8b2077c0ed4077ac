/*
 * Lists feedback records with a title built from the feedback type, a timestamp, the content and
 * an optional thumbnail grid. The screen width and the dp-based radius, spacing and padding are
 * converted to pixels once in the constructor. Each bind then rebuilds the grid in a FlowLayout
 * through addImages. A thumbnail tap passes the image list, the tapped index and the thumbnail
 * rectangles to the activity's photo viewer.
 */
package com.zaltaro.massage.mine.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.FeedbackBean;
import com.zaltaro.massage.mine.activity.FeedbackRecordActivity;
import com.zaltaro.massage.view.FlowLayout;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends SuperBaseAdapter<FeedbackBean> {

    public FeedbackRecordActivity activity;

    /**
     * Pixel values fixed at construction and shared by every bound row.
     */
    public int screenWidth;
    public int imageRadius;
    public int imageSpacing;
    public int gridPadding;

    public FeedbackAdapter(FeedbackRecordActivity context, List<FeedbackBean> data) {
        super(context, data);
        this.activity = context;

        screenWidth = DisplayHelper.getInstance().getActivityWidth(context);
        imageRadius = DisplayHelper.getInstance().dpToPx(context, 8.0F);
        imageSpacing = DisplayHelper.getInstance().dpToPx(context, 10.0F);
        gridPadding = DisplayHelper.getInstance().dpToPx(context, 60.0F);
    }

    @Override
    public int getItemLayoutId(int i, FeedbackBean feedbackOption) {
        return R.layout.item_feedback;
    }

    /**
     * Removes all old thumbnails first, since a recycled row may still hold another record's
     * images.
     */
    private void addImages(BaseViewHolder baseViewHolder, FeedbackBean bean, int position) {
        FlowLayout flowLayout = (FlowLayout) baseViewHolder.getView(R.id.fl_img);
        flowLayout.removeAllViews();

        // four thumbnails per row
        int imageWidth = (screenWidth - gridPadding) / 4;
        int count = bean.getImageList() == null ? 0 : bean.getImageList().size();

        if (bean.getImageList() != null && bean.getImageList().size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            // These per-record lists are shared by all click listeners created in the loop below.
            List<View> views = new ArrayList<>();
            List<String> imgLists = new ArrayList<>();

            for (int i = 0; i < bean.getImageList().size(); i++) {
                imgLists.add(bean.getImageList().get(i));
                // Square cells, for example (1080 - 180) / 4 = 225 px on a 1080 px wide screen
                // with 180 px of padding; the top and right margins space the cells apart.
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageWidth, imageWidth);
                imageParams.setMargins(0, imageSpacing, imageSpacing, 0);

                SimpleDraweeView imageView = new SimpleDraweeView(activity);
                // The tapped index comes from this tag rather than from the loop variable.
                imageView.setTag(i);

                // The requested image size is three fifths of the cell width, for example 225 * 3
                // / 5 = 135 px.
                String thumb = AppUtils.appendOssJpgResize(bean.getImageList().get(i), imageWidth * 3 / 5);
                ImageLoader.loadRoundedImage(activity, imageView, thumb, R.mipmap.ico_default_s, imageRadius);
                views.add(imageView);

                flowLayout.addView(imageView, imageParams);

                imageView.setOnClickListener(v -> {
                    if (activity != null && !activity.isFinishing()) {
                        // Skipped if the activity is finishing; otherwise the thumbnail rectangles
                        // are collected at tap time.
                        activity.showPhotoView(imgLists, (Integer) v.getTag(), AppUtils.getVisibleRects(views), 4, imageWidth, 1);
                    }
                });

                // Returning true swallows long presses.
                imageView.setOnLongClickListener(view -> true);
            }
        }

        // Hides the grid when the record has no images or a null list.
        if (count <= 0) {
            flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, FeedbackBean bean, int position) {
        baseViewHolder.setText(R.id.tv_title, activity.getString(R.string.feedback_title, AppUtils.trimOrEmpty(bean.getTypeStr())))
                .setText(R.id.tv_datetime, AppUtils.trimOrEmpty(bean.getCreateTime()))
                .setText(R.id.tv_content, AppUtils.trimOrEmpty(bean.getContent()));

        addImages(baseViewHolder, bean, position);
    }
}
