// Stand-in for the view holder of supercwn SuperRecycleView (not served), written from its callers under the
// obfuscated names they use; the setters are chained. t/w load a Fresco SimpleDraweeView (served Fresco 2.6.0).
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
    public View b(int viewId) {
        return itemView.findViewById(viewId);
    }

    /** 设置文字 */
    public BaseViewHolder G(int viewId, CharSequence text) {
        ((TextView) b(viewId)).setText(text);
        return this;
    }

    /** 设置文字（字符串资源） */
    public BaseViewHolder F(int viewId, int stringResId) {
        ((TextView) b(viewId)).setText(stringResId);
        return this;
    }

    /** 设置可见性（View.VISIBLE / View.GONE …） */
    public BaseViewHolder L(int viewId, int visibility) {
        b(viewId).setVisibility(visibility);
        return this;
    }

    /** 设置图片资源 */
    public BaseViewHolder h(int viewId, int imageResId) {
        ((ImageView) b(viewId)).setImageResource(imageResId);
        return this;
    }

    /** 设置点击事件 */
    public BaseViewHolder l(int viewId, View.OnClickListener listener) {
        b(viewId).setOnClickListener(listener);
        return this;
    }

    /** 设置选中状态 */
    public BaseViewHolder q(int viewId, boolean selected) {
        b(viewId).setSelected(selected);
        return this;
    }

    /** 网络图片：占位图 + 圆角 */
    public BaseViewHolder t(int viewId, String url, int placeholderResId, int cornerRadiusPx) {
        return loadImage(viewId, url, placeholderResId, RoundingParams.fromCornersRadius(cornerRadiusPx));
    }

    /** 网络图片：占位图 + 圆形 */
    public BaseViewHolder w(int viewId, String url, int placeholderResId) {
        return loadImage(viewId, url, placeholderResId, RoundingParams.asCircle());
    }

    private BaseViewHolder loadImage(int viewId, String url, int placeholderResId, RoundingParams roundingParams) {
        SimpleDraweeView view = (SimpleDraweeView) b(viewId);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(placeholderResId);
        hierarchy.setRoundingParams(roundingParams);
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
        return this;
    }
}
