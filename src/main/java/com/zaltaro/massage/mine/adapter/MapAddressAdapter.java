/*
 * Lists map points of interest by name and address and returns the tapped one as the result of the
 * selection screen. A tap puts the PoiInfo into an intent under the key "poi", sets RESULT_OK,
 * finishes the activity and then applies a backward transition.
 */
package com.zaltaro.massage.mine.adapter;

import android.app.Activity;
import android.content.Intent;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.PoiInfo;
import com.zaltaro.massage.mine.activity.SelectAddrActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

public class MapAddressAdapter extends SuperBaseAdapter<PoiInfo> {

    public SelectAddrActivity activity;

    public MapAddressAdapter(SelectAddrActivity context, List<PoiInfo> data) {
        super(context, data);
        this.activity = context;
    }

    @Override
    public int getItemLayoutId(int i, PoiInfo poiInfo) {
        return R.layout.item_map_address;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, PoiInfo poiInfo, int position) {
        baseViewHolder.setText(R.id.tv_name, AppUtils.trimOrEmpty(poiInfo.getName()))
                .setText(R.id.tv_address, AppUtils.trimOrEmpty(poiInfo.getAddress()));
        // The result is set before finish so that the calling screen receives the chosen point
        // through its result callback.
        baseViewHolder.getView(R.id.ll_root).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("poi", poiInfo);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            AppUtils.applyBackwardTransition(activity);
        });
    }
}
