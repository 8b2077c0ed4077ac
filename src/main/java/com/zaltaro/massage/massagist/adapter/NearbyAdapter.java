/*
 * Lists nearby addresses for ServiceAddrActivity, showing each one's name, distance from the
 * location given to setLocation, and a shortened address. Tapping a row passes the address to
 * selectAddress. setLocation should be called before binding, because the distance reads the
 * stored coordinates.
 */
package com.zaltaro.massage.massagist.adapter;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.AddressBean;
import com.zaltaro.massage.massagist.activity.ServiceAddrActivity;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

public class NearbyAdapter extends SuperBaseAdapter<AddressBean> {
    public ServiceAddrActivity activity;
    /**
     * When true, the first row is treated as the current position and its name gets a prefix.
     */
    public boolean currentFirst = true;
    public String latitude, longitude;

    public NearbyAdapter(ServiceAddrActivity activity, List<AddressBean> mData) {
        super(activity, mData);
        this.activity = activity;
    }

    public void setCurrentFirst(boolean currentFirst) {
        this.currentFirst = currentFirst;
    }

    public void setLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getItemLayoutId(int position, AddressBean bean) {
        return R.layout.item_nearby;
    }

    @Override
    public void bindItem(BaseViewHolder helper, AddressBean bean, int position) {
        if (currentFirst && position == 0) {
            helper.setText(R.id.tv_name, activity.getString(R.string.current_position) + AppUtils.trimOrEmpty(bean.getName()));
        } else {
            helper.setText(R.id.tv_name, AppUtils.trimOrEmpty(bean.getName()));
        }
        // Measures from the coordinates stored by setLocation to the bean's lat/lon; both are
        // parsed from strings.
        helper.setText(R.id.tv_distance, AppUtils.calculateDistance(AppUtils.toDouble(latitude), AppUtils.toDouble(longitude), AppUtils.toDouble(bean.getLat()), AppUtils.toDouble(bean.getLon())));
        // The last "-" segment is dropped and the rest rejoined trimmed, e.g. "A - B - C" becomes
        // "A-B". Java's split drops trailing empties, so "A-" yields one part and is shown whole.
        String[] addrs = AppUtils.trimOrEmpty(bean.getAddr()).split("-");
        if (addrs.length >= 2) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < addrs.length - 1; i++) {
                sb.append(AppUtils.trimOrEmpty(addrs[i]));
                if (i < addrs.length - 2) {
                    sb.append("-");
                }
            }
            helper.setText(R.id.tv_address, sb.toString());
        } else {
            helper.setText(R.id.tv_address, AppUtils.trimOrEmpty(bean.getAddr()));
        }
        helper.setOnClickListener(R.id.ll_root, v -> {
            if (activity != null && !activity.isFinishing()) {
                activity.selectAddress(bean);
            }
        });
    }
}
