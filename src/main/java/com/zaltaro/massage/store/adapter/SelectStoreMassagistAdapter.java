/*
 * Shows store massagists as a single-choice list, each with a round avatar, a name and a chosen or
 * unchosen icon. Tapping a row stores its index and redraws all rows. The caller then reads the
 * pick through getSelectedItem.
 */
package com.zaltaro.massage.store.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.StoreMassagistBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class SelectStoreMassagistAdapter extends SuperBaseAdapter<StoreMassagistBean> {
    public Context context;
    /**
     * -1 means nothing is chosen yet, so no row shows the chosen icon until the first tap.
     */
    public int selectedPosition = -1;
    public int imageSize;

    public SelectStoreMassagistAdapter(Context context, List<StoreMassagistBean> datas) {
        super(context, datas);
        this.context = context;
        this.imageSize = DisplayHelper.getInstance().dpToPx(context, 65.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, StoreMassagistBean bean) { return R.layout.item_select_store_massagist; }

    @Override
    public void bindItem(BaseViewHolder h, final StoreMassagistBean bean, final int position) {
        h.setCircleImageUrl(R.id.sdv_massagist, AppUtils.appendOssJpgResize(OssUploader.create().getFileUrl(bean.getHeadUrl()), imageSize), R.mipmap.ico_default_s)
                .setText(R.id.tv_massagist_name, AppUtils.trimOrEmpty(bean.getName()));

        if (selectedPosition == position) {
            h.setImageResource(R.id.iv_select, R.mipmap.ico_choose);
        }else {
            h.setImageResource(R.id.iv_select, R.mipmap.ico_nochoose);
        }

        h.setOnClickListener(R.id.ll_root, v -> {
            // Tapping the chosen row again keeps it selected, so the list offers no way back to
            // -1.
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    public StoreMassagistBean getSelectedItem() {
        // The range check returns null both when nothing is chosen and when the list has shrunk
        // below the stored index, for example index 3 with only two items.
        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
            return dataList.get(selectedPosition);
        }
        return null;
    }
}
