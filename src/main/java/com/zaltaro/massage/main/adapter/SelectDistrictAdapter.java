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
    public int p(int viewType, DistrictBean data) {
        return R.layout.item_district;
    }

    @Override
    public void k(final BaseViewHolder holder, final DistrictBean data, int position) {
        holder.G(R.id.tv_name, AppUtils.trimOrEmpty(data.getAreaName())); // 区县名称

        if (data.isSelected()){
            holder.b(R.id.tv_name).setSelected(true);
        }else {
            holder.b(R.id.tv_name).setSelected(false);
        }

        holder.l(R.id.tv_name, view -> {
            // 修改全部数据
            for (DistrictBean districtBean: a){
                districtBean.setSelected(false);
            }
            // 当前数据选中状态
            data.setSelected(true);
            // 刷新数据
            this.notifyDataSetChanged();

            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof ApplyAgentActivity){
                    ((ApplyAgentActivity)activity).setDistrict(data);
                }
            }
        });
    }
}
