/*
 * Shows each invited user as a row with a masked phone number and the invite date; it has no click
 * handling or state.
 */
package com.zaltaro.massage.mine.adapter;

import android.content.Context;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.InviteInfoBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

public class InviteListAdapter extends SuperBaseAdapter<InviteInfoBean> {

    public InviteListAdapter(Context context, List<InviteInfoBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int i, InviteInfoBean inviteInfoBean) {
        return R.layout.item_invite_list;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, InviteInfoBean bean, int position) {
        // The stored mobile number is never shown as is; maskPhone is applied before display, and
        // a null creation time shows as empty.
        baseViewHolder.setText(R.id.tv_mobile, AppUtils.maskPhone(bean.getMobile()))
                .setText(R.id.tv_invite_date, AppUtils.trimOrEmpty(bean.getCreateTime()));
    }
}
