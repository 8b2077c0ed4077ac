/*
 * Shows a list of image URLs as pages in a RecyclerView, each loaded into a subsampling image view
 * with a progress bar passed along to ImageLoader for the load. The adapter keeps the caller's
 * list and refills it in place when new images arrive, then asks every page to rebind. For each
 * page, taps and long presses go to one listener set through setActionListener. A tap reports the
 * page position, and a long press offers a save item whose choice hands the cached bitmap to the
 * listener.
 */
package com.zaltaro.massage.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.SubsamplingScaleImageView;

import app.util.ImageLoader;
import lib.shared.app.view.ImageOptions;
import app.widget.dialog.ActionSheetDialog;

import java.util.List;

public class BigImgPagerAdapter extends RecyclerView.Adapter<BigImgPagerAdapter.BigImgViewHolder> {

    public Activity activity;

    /**
     * Held by reference from the constructor, so resetImages and setImages also change the list
     * the caller passed in.
     */
    public List<String> imageUrls;

    /**
     * May stay null; both the tap path and the save path check it before calling.
     */
    public BigImgPagerActionListener actionListener;

    public BigImgPagerAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    /**
     * 替换图片列表并刷新
     */
    public void resetImages(List<String> imageUrls, int startPosition) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        // Rebinding every page also reattaches the click listeners, so each one captures the
        // position of its new URL.
        notifyDataSetChanged();
    }

    /**
     * 替换图片列表并刷新
     */
    public void setImages(List<String> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports zero pages for a null list, so an adapter built without images shows nothing.
        if (this.imageUrls == null) {
            return 0;
        } else {
            return this.imageUrls.size();
        }
    }

    @Override
    public BigImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_big_image, parent, false);
        return new BigImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BigImgViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The default icon is shown as the placeholder until the URL finishes loading.
        ImageOptions options = ImageOptions.placeholderOf(R.mipmap.ico_default);
        ImageLoader.loadSubsamplingImage(this.activity, holder.imageView, this.imageUrls.get(position), options,holder.loadingBar);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (actionListener!= null) {
                        actionListener.hidePhotoView(position);
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only a bitmap that ImageLoader already holds for this URL is used. If there is
                // none, no sheet appears, yet the press is still consumed because true is returned
                // either way.
                final Bitmap bitmap = ImageLoader.getBitmap(imageUrls.get(position));
                if (bitmap != null) {
                    final ActionSheetDialog dialog = new ActionSheetDialog(activity);
                    dialog.addItem(activity.getString(R.string.save_to_device), new Runnable() {
                        @Override
                        public void run() {
                            // The sheet is closed before the listener runs, so it does not stay on
                            // screen during the save.
                            dialog.dismiss();
                            if (actionListener!= null) {
                                actionListener.requestSaveImg(bitmap);
                            }
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });
    }

    public void setActionListener(BigImgPagerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface BigImgPagerActionListener {

        void hidePhotoView(int position);

        void requestSaveImg(Bitmap bitmap);
    }

    public class BigImgViewHolder extends RecyclerView.ViewHolder {
        public SubsamplingScaleImageView imageView;
        public ProgressBar loadingBar;
        public BigImgViewHolder(View itemView) {
            super(itemView);
            imageView = (SubsamplingScaleImageView) itemView.findViewById(R.id.iv_image);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
        }
    }
}
