/*
 * Binds each address entry into a list row and sends row taps back to the address management
 * screen. bindItem fills the address and contact text from the bean and picks the checked or
 * unchecked icon for the default marker. It then attaches four click handlers: edit opens the
 * add-address screen with the bean, while the default, delete and whole-row taps call methods on
 * the held activity. The adapter keeps no selection state of its own; the activity decides what
 * each tap changes.
 */
package com.zaltaro.massage.mine.adapter;

import android.widget.TextView;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.mine.activity.AddAddressActivity;
import com.zaltaro.massage.mine.activity.AddressManageActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

public class AddressAdapter extends SuperBaseAdapter<AddressBean> {

    /**
     * Held as the concrete screen type so the click handlers can call its address methods
     * directly.
     */
    public AddressManageActivity activity;


    public AddressAdapter(AddressManageActivity context, List<AddressBean> data) {
        super(context, data);
        this.activity = context;
    }

    @Override
    public int getItemLayoutId(int i, AddressBean addressBean) {
        return R.layout.item_address;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, AddressBean bean, int position) {
        // Address and house number are joined with no separator; name and mobile are separated by
        // two spaces, and null parts become empty.
        baseViewHolder.setText(R.id.tv_address, AppUtils.trimOrEmpty(bean.getAddr()) + AppUtils.trimOrEmpty(bean.getHouseNum()))
                .setText(R.id.tv_mobile, AppUtils.trimOrEmpty(bean.getName()) + "  " + AppUtils.trimOrEmpty(bean.getMobile()));

        // Only the exact string "1" after trimming counts as default; null, empty or any other
        // value shows the unchecked icon. Both branches set the drawable so a recycled row never
        // keeps the previous item's icon.
        if (AppUtils.trimOrEmpty(bean.getDefaultFlag()).equals("1")) {
            ((TextView) baseViewHolder.getView(R.id.tv_default)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_choose, 0, 0, 0);
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_default)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_nochoose, 0, 0, 0);
        }

        baseViewHolder.setOnClickListener(R.id.iv_edit, v -> AddAddressActivity.start(activity, bean));
        baseViewHolder.setOnClickListener(R.id.tv_default, v -> {
            // Taps are ignored once the activity is finishing, so callbacks do not reach a screen
            // that is closing.
            if (activity != null && !activity.isFinishing()) {
                activity.setDefaultAddress(bean);
            }
        });
        baseViewHolder.setOnClickListener(R.id.tv_delete, v -> {
            if (activity != null && !activity.isFinishing()) {
                // The position passed on is the one captured when this row was last bound.
                activity.deleteAddress(bean, position);
            }
        });
        baseViewHolder.setOnClickListener(R.id.ll_root, v -> {
            if (activity != null && !activity.isFinishing()) {
                activity.selectAddress(bean);
            }
        });
    }
}
