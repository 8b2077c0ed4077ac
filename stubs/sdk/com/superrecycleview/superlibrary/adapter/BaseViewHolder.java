// Stand-in for the view holder of supercwn SuperRecycleView (not served), written from its callers and named by what
// the members do; the setters are chained. The image URL setters load a Fresco SimpleDraweeView (served Fresco 2.6.0).
package com.superrecycleview.superlibrary.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** 取得行内的子 View */
    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    /** 设置文字 */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /** 设置文字（字符串资源） */
    public BaseViewHolder setText(int viewId, int stringResId) {
        ((TextView) getView(viewId)).setText(stringResId);
        return this;
    }

    /** 设置可见性（View.VISIBLE / View.GONE …） */
    public BaseViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /** 设置图片资源 */
    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    /** 设置点击事件 */
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** 设置选中状态 */
    public BaseViewHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    /** 网络图片：占位图 + 圆角 */
    public BaseViewHolder setImageUrl(int viewId, String url, int placeholderResId, int cornerRadiusPx) {
        return loadImage(viewId, url, placeholderResId, RoundingParams.fromCornersRadius(cornerRadiusPx));
    }

    /** 网络图片：占位图 + 圆形 */
    public BaseViewHolder setCircleImageUrl(int viewId, String url, int placeholderResId) {
        return loadImage(viewId, url, placeholderResId, RoundingParams.asCircle());
    }

    private BaseViewHolder loadImage(int viewId, String url, int placeholderResId, RoundingParams roundingParams) {
        SimpleDraweeView view = (SimpleDraweeView) getView(viewId);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(placeholderResId);
        hierarchy.setRoundingParams(roundingParams);
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
        return this;
    }
}
