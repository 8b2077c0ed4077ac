/*
 * Shows image URLs as zoomable pages in a RecyclerView, loading each one through ImageLoader
 * together with a preview source. The preview source depends on loadMode, which the last call to
 * resetImages (0) or setImages (1) sets. resetImages also stores startPosition, and mode 0 passes
 * that value with each URL to AppUtils.appendOssJpgResize. A tap reports the page position to the
 * listener. When longPressSaveEnabled is true, a long press on an image that is already held as a
 * bitmap offers a save item that hands the bitmap to the listener.
 */
package com.zaltaro.massage.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.ZoomableDraweeView;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.widget.dialog.ActionSheetDialog;

import java.util.List;

/**
 * 图片查看器
 */
public class ImgPagerAdapter extends RecyclerView.Adapter<ImgPagerAdapter.ImgViewHolder> {

    public Activity activity;

    /**
     * This is the same list object the caller passed in, because both replacement methods clear it
     * and refill it in place.
     */
    public List<String> imageUrls;

    /**
     * Read only when loadMode is 0, where it is passed with each URL to
     * AppUtils.appendOssJpgResize to build the preview source.
     */
    public int startPosition = 0;

    /**
     * Starts at 0. resetImages sets it to 0 and setImages sets it to 1. On bind, any other value
     * would load no image.
     */
    public int loadMode = 0;

    public ImageActionListener actionListener;

    /**
     * Read on every bind, so a change affects only pages bound afterwards. Pages that are already
     * bound keep their listeners until they are rebound.
     */
    public Boolean longPressSaveEnabled = true;

    public ImgPagerAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    /**
     * 替换图片列表并刷新
     */
    public void resetImages(List<String> imageUrls, int startPosition) {
        this.loadMode = 0;
        this.startPosition = startPosition;
        // Clearing before adding makes the new URLs replace the old ones instead of being appended
        // to them.
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        notifyDataSetChanged();
    }

    /**
     * 替换图片列表并刷新
     */
    public void setImages(List<String> imageUrls) {
        this.loadMode = 1;
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.imageUrls == null) {
            return 0;
        } else {
            return this.imageUrls.size();
        }
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_image, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // For example, after resetImages(urls, 2) each page's preview comes from
        // appendOssJpgResize(url, 2). After setImages(urls) the URL itself is passed as both the
        // image and the preview.
        if (this.loadMode == 0) {
            ImageLoader.loadImageWithPreview(this.activity, holder.imageView, this.imageUrls.get(position), AppUtils.appendOssJpgResize(this.imageUrls.get(position), startPosition));
        } else if (this.loadMode == 1) {
            ImageLoader.loadImageWithPreview(this.activity, holder.imageView, this.imageUrls.get(position), this.imageUrls.get(position));
        }
        // The position captured here is the one from this bind; notifyDataSetChanged rebinds the
        // page, which replaces the captured position.
        holder.imageView.setOnClickListener(() -> {
            try {
                if (actionListener != null) {
                    actionListener.hidePhotoView(position);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        });
        if (longPressSaveEnabled) {
            holder.imageView.setOnLongClickListener(() -> {
                // Only a bitmap that ImageLoader already holds for this URL can be saved. Without
                // one, the long press shows nothing.
                final Bitmap bitmap = ImageLoader.getBitmap(imageUrls.get(position));
                if (bitmap != null) {
                    final ActionSheetDialog dialog = new ActionSheetDialog(activity);
                    dialog.addItem(activity.getString(R.string.save_to_device), new Runnable() {
                        @Override
                        public void run() {
                            // The sheet is closed before the listener runs, so it does not stay on
                            // screen during the save.
                            dialog.dismiss();
                            if (actionListener != null) {
                                actionListener.requestSaveImg(bitmap);
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
        holder.imageView.reset();
    }

    public void setActionListener(ImageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLongPressSaveEnabled(boolean enabled) {
        this.longPressSaveEnabled = enabled;
    }

    public interface ImageActionListener {

        void hidePhotoView(int position);

        void requestSaveImg(Bitmap bitmap);
    }

    public class ImgViewHolder extends RecyclerView.ViewHolder {

        public ZoomableDraweeView imageView;

        public ImgViewHolder(View itemView) {
            super(itemView);
            imageView = (ZoomableDraweeView) itemView.findViewById(R.id.iv_image);
        }
    }
}
