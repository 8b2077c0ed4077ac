/*
 * A single-choice list of provinces whose selected state is stored on each ProvinceBean. A tap
 * unmarks every bean, marks the tapped province, and redraws all rows. It then calls setProvince
 * on the host if the host is an ApplyAgentActivity that is not finishing. Binding applies the flag
 * both ways, so a recycled row cannot carry over another province's highlight.
 */
package com.zaltaro.massage.main.adapter;

import android.app.Activity;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ProvinceBean;
import com.zaltaro.massage.main.activity.ApplyAgentActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

/**
 * 选择省份adapter
 */
public class SelectProvinceAdapter extends SuperBaseAdapter<ProvinceBean> {
    public Activity activity;

    public SelectProvinceAdapter(Activity activity, List<ProvinceBean> datas) {
        super(activity, datas);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int viewType, ProvinceBean data) {
        return R.layout.item_province;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final ProvinceBean data, int position) {
        holder.setText(R.id.tv_name, AppUtils.trimOrEmpty(data.getAreaName())); // 省份名称

        // Each bind sets the selected state outright, because a reused view keeps whatever state
        // it was last given.
        if (data.isSelected()){
            holder.getView(R.id.tv_name).setSelected(true);
        }else {
            holder.getView(R.id.tv_name).setSelected(false);
        }

        holder.setOnClickListener(R.id.tv_name, view -> {
            // 修改全部数据
            for (ProvinceBean provinceBean: dataList){
                provinceBean.setSelected(false);
            }
            // 当前数据选中状态
            data.setSelected(true);
            // 刷新数据
            this.notifyDataSetChanged();

            // Hosts that are not ApplyAgentActivity get the highlight update only.
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof ApplyAgentActivity){
                    ((ApplyAgentActivity)activity).setProvince(data);
                }
            }
        });
    }
}
