/*
 * Supplies square grid cells for picking photos: each cell loads the image at an ImageInfo file
 * path and shows a mark when that path appears in the selected-path list. getView reuses a
 * ViewHolder kept in the cell's tag, and refreshView swaps both lists and asks the attached view
 * to redraw.
 */
package com.zaltaro.massage.qrcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ImageInfo;

import app.util.DisplayHelper;
import app.util.ImageLoader;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<ImageInfo> imageInfos;
    public List<String> selectedPaths;
    public int itemSize;
    /**
     * Holds whichever holder getView touched last; it is overwritten on every call, so it says
     * nothing about a particular row.
     */
    public ViewHolder viewHolder;

    public PhotoAdapter(Context context, List<ImageInfo> imageInfos, List<String> selectedPaths) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageInfos = imageInfos;
        this.selectedPaths = selectedPaths;
        // three columns, minus two 4dp gaps
        int width = (DisplayHelper.getInstance().getDisplayMetrics().widthPixels - DisplayHelper.getInstance().dpToPx(context, 4.0F) * 2) / 3;
        // Integer division, e.g. a 1080px screen where 4dp is 12px gives (1080 - 24) / 3 = 352px
        // per side.
        this.itemSize = width;
    }

    @Override
    public int getCount() {
        return imageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return imageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view without a tag cannot supply a holder, so it is inflated again like a new
        // one.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_selectphoto, null);
            viewHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.imageView);
            viewHolder.selectMark = (ImageView) convertView.findViewById(R.id.iv_selectImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset first, because a recycled cell may still show the previous row's mark.
        viewHolder.selectMark.setVisibility(View.GONE);
        // Paths are matched by equals with a linear scan, so each cell costs one pass over the
        // selected list.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            for (int i = 0; i < selectedPaths.size(); i++) {
                if (selectedPaths.get(i).equals(imageInfos.get(position).getPath_file())) {
                    viewHolder.selectMark.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        viewHolder.imageView.setTag("");
        ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
        lp.width = lp.height = itemSize;
        viewHolder.imageView.setLayoutParams(lp);
        ImageInfo imageInfo = imageInfos.get(position);
        if (imageInfo != null) {
            // The image is decoded at 150x150 whatever itemSize is, and the view's layout params
            // scale it.
            ImageLoader.loadResizedImage(viewHolder.imageView, imageInfo.getPath_file(),150,150);
        }
        return convertView;
    }

    /**
     * Both lists are kept by reference rather than copied, so later edits to them appear on the
     * next redraw.
     */
    public void refreshView(List<ImageInfo> data, List<String> selectedPaths) {
        this.imageInfos = data;
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public SimpleDraweeView imageView;
        public ImageView selectMark;
    }
}
