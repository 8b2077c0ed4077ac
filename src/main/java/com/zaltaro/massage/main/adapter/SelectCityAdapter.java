/*
 * A single-choice list of cities whose selected state is kept on the CityBean objects themselves.
 * A tap clears the flag on every bean in the list, marks the tapped one, and redraws all rows. If
 * the host is an ApplyAgentActivity that is not finishing, the tapped city is also passed to it.
 * bindItem applies the flag in both directions, so recycled rows do not keep an old highlight.
 */
package com.zaltaro.massage.main.adapter;

import android.app.Activity;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CityBean;
import com.zaltaro.massage.main.activity.ApplyAgentActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

/**
 * 选择城市adapter
 */
public class SelectCityAdapter extends SuperBaseAdapter<CityBean> {
    public Activity activity;

    public SelectCityAdapter(Activity activity, List<CityBean> datas) {
        super(activity, datas);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int viewType, CityBean data) {
        return R.layout.item_city;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final CityBean data, int position) {
        holder.setText(R.id.tv_name, AppUtils.trimOrEmpty(data.getAreaName())); // 城市名称

        // Both branches are needed because a recycled view may still be selected from the city it
        // showed before.
        if (data.isSelected()){
            holder.getView(R.id.tv_name).setSelected(true);
        }else {
            holder.getView(R.id.tv_name).setSelected(false);

        }

        holder.setOnClickListener(R.id.tv_name, view -> {
            // 修改全部数据
            for (CityBean cityBean: dataList){
                cityBean.setSelected(false);
            }
            // 当前数据选中状态
            data.setSelected(true);
            // 刷新数据
            this.notifyDataSetChanged();

            // Other host types still get the highlight change but receive no callback.
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof ApplyAgentActivity){
                    ((ApplyAgentActivity)activity).setCity(data);
                }
            }
        });
    }
}
