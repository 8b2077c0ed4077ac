/*
 * Lists item categories as a single-choice strip on the store detail screen and reports a newly
 * chosen category's id back to that activity. The selected index lives in the adapter. A click
 * that changes it redraws every row first and then calls selectCategory.
 */
package com.zaltaro.massage.store.adapter;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.ItemCategoryBean;
import com.zaltaro.massage.store.activity.StoreDetailActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

public class ItemCategoryAdapter extends SuperBaseAdapter<ItemCategoryBean> {
    public StoreDetailActivity storeDetailActivity;

    public ItemCategoryAdapter(StoreDetailActivity storeDetailActivity, List<ItemCategoryBean> datas) {
        super(storeDetailActivity, datas);
        this.storeDetailActivity = storeDetailActivity;
    }

    /**
     * Index of the highlighted row. It starts at 0, so the first category is already selected
     * before any click.
     */
    public int selectedPosition = 0;

    @Override
    public int getItemLayoutId(int viewType, ItemCategoryBean bean) { return R.layout.item_item_category; }

    @Override
    public void bindItem(BaseViewHolder h, final ItemCategoryBean bean, final int position) {
        h.setText(R.id.tv_category, AppUtils.trimOrEmpty(bean.getName()));

        if (position == selectedPosition) {
            h.setSelected(R.id.tv_category, true);
        }else {
            h.setSelected(R.id.tv_category, false);
        }

        h.setOnClickListener(R.id.tv_category, v -> {
            // A click on the row that is already selected does nothing, so the activity is not
            // asked to load the same category again.
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();

                if (storeDetailActivity != null && !storeDetailActivity.isFinishing()) {
                    storeDetailActivity.selectCategory(bean.getId());
                }
            }
        });
    }
}
