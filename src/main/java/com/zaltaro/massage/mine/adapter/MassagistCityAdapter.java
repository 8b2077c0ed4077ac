/*
 * Shows selectable city names with a single-selection rule applied on tap. A tap clears the flag
 * on every item in dataList, sets it on the tapped city and redraws the list. getSelectedCity
 * returns the first flagged item, or null when none is flagged.
 */
package com.zaltaro.massage.mine.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.CityBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

public class MassagistCityAdapter extends SuperBaseAdapter<CityBean> {

    public Context context;

    public MassagistCityAdapter(Context context, List<CityBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int i, CityBean cityBean) {
        return R.layout.item_massagist_city;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, CityBean bean, int position) {
        baseViewHolder.setText(R.id.tv_city, AppUtils.trimOrEmpty(bean.getAreaName()))
                .setSelected(R.id.tv_city, bean.isSelected());

        // single selection; an area code of "-1" cannot be selected
        baseViewHolder.setOnClickListener(R.id.tv_city, view -> {
            // Tapping a city that is already selected, or one whose area code is "-1", changes
            // nothing.
            if (!bean.isSelected() && !bean.getAreaCode().equals("-1")) {
                for (CityBean item : dataList) {
                    item.setSelected(false);
                }

                bean.setSelected(true);
                // A full refresh is needed so the previously selected row also redraws as
                // unselected.
                notifyDataSetChanged();
            }
        });
    }

    public CityBean getSelectedCity() {

        for (CityBean item : dataList) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }
}
