/*
 * A single-choice list of districts whose selected state lives on the DistrictBean objects. A tap
 * unmarks every bean in the list, marks the tapped one, and redraws all rows. When the host is an
 * ApplyAgentActivity that is not finishing, the tapped district is also handed to it through
 * setDistrict. Binding sets the flag both ways, so recycled rows never show a stale selection.
 */
package com.zaltaro.massage.main.adapter;

import android.app.Activity;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.DistrictBean;
import com.zaltaro.massage.main.activity.ApplyAgentActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

/**
 * 选择区县adapter
 */
public class SelectDistrictAdapter extends SuperBaseAdapter<DistrictBean> {
    public Activity activity;

    public SelectDistrictAdapter(Activity activity, List<DistrictBean> datas) {
        super(activity, datas);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int viewType, DistrictBean data) {
        return R.layout.item_district;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final DistrictBean data, int position) {
        holder.setText(R.id.tv_name, AppUtils.trimOrEmpty(data.getAreaName())); // 区县名称

        // Explicitly deselecting matters because the view may come from a row that was selected.
        if (data.isSelected()){
            holder.getView(R.id.tv_name).setSelected(true);
        }else {
            holder.getView(R.id.tv_name).setSelected(false);
        }

        holder.setOnClickListener(R.id.tv_name, view -> {
            // 修改全部数据
            for (DistrictBean districtBean: dataList){
                districtBean.setSelected(false);
            }
            // 当前数据选中状态
            data.setSelected(true);
            // 刷新数据
            this.notifyDataSetChanged();

            // A host of any other type only sees the list redraw.
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof ApplyAgentActivity){
                    ((ApplyAgentActivity)activity).setDistrict(data);
                }
            }
        });
    }
}
