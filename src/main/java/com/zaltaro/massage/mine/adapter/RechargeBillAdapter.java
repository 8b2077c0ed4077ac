/*
 * Binds one billing record per list row, with every row using the same item layout. Each bind
 * first picks a title, clears the title icon and hides the order, recharge and reason sections. A
 * switch on the record's buy type then reveals only the section that type needs and fills it.
 * Clearing first matters because view holders are reused, so a row must not keep sections or icons
 * left over from an earlier record.
 */
package com.zaltaro.massage.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.BillBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;

import java.util.List;

public class RechargeBillAdapter extends SuperBaseAdapter<BillBean> {

    /**
     * Kept so the time labels can be looked up as localized strings while binding.
     */
    public Context context;

    public RechargeBillAdapter(Context context, List<BillBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int position, BillBean item) {
        // Every record uses the same layout; differences between buy types come only from showing
        // or hiding sections in bindItem.
        return R.layout.item_income;
    }

    @Override
    public void bindItem(BaseViewHolder holder, BillBean item, int position) {
        // The item name wins as the title; when it is null or empty the remark is shown instead,
        // trimmed or empty.
        String title = "";
        if (!TextUtils.isEmpty(item.getItemName())) {
            title = item.getItemName();
        } else {
            title = item.getRemark();
        }
        holder.setText(R.id.tv_item_name, AppUtils.trimOrEmpty(title));
        ((TextView) holder.getView(R.id.tv_item_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.setVisibility(R.id.ll_order, View.GONE).setVisibility(R.id.ll_recharge, View.GONE).setVisibility(R.id.ll_reason, View.GONE);

        // Buy types 5, 2 and 10 use the recharge section, and 7 and 9 use the order section with
        // their own time label. Any other value falls to the default order layout, which shows a
        // service time range and a status icon.
        switch (item.getBuyType()) {
            case "5":
            case "2":
            case "10":
                holder.setVisibility(R.id.ll_recharge, View.VISIBLE);
                // Inside the shared recharge case only the time label differs, except type 2,
                // which also fills and shows the reason row from the description.
                if (AppUtils.trimOrEmpty(item.getBuyType()).equals("2")) {
                    holder.setText(R.id.tv_recharge_title, context.getString(R.string.audit_time));
                    holder.setText(R.id.tv_audit_result, AppUtils.trimOrEmpty(item.getDes()));
                    holder.setVisibility(R.id.ll_reason, View.VISIBLE);
                }else if (AppUtils.trimOrEmpty(item.getBuyType()).equals("5")) {
                    holder.setText(R.id.tv_recharge_title, context.getString(R.string.recharge_time));
                }else {
                    holder.setText(R.id.tv_recharge_title, context.getString(R.string.give_time));
                }
                // A plus sign is added only for amounts above zero. A money value of 12.5 shows as
                // a plus followed by the formatted 12.5, while -3 or 0 are shown formatted as they
                // are, so negatives keep their own sign.
                holder.setText(R.id.tv_recharge_time, AppUtils.trimOrEmpty(item.getCreateTime()))
                        .setText(R.id.tv_income, (AppUtils.toFloat(item.getMoney()).floatValue() > 0.0F ? "+" + AppUtils.formatMoneyFloat(item.getMoney()) : AppUtils.formatMoneyFloat(item.getMoney())));
                break;
            case "7":
                holder.setVisibility(R.id.ll_order, View.VISIBLE);
                holder.setText(R.id.tv_service_time_title, context.getString(R.string.scan_time_title))
                        .setText(R.id.tv_service_time, AppUtils.trimOrEmpty(item.getCreateTime()))
                        .setText(R.id.tv_earnings_detail, AppUtils.trimOrEmpty(item.getDes()))
                        .setText(R.id.tv_income, (AppUtils.toFloat(item.getMoney()).floatValue() > 0.0F ? "+" + AppUtils.formatMoneyFloat(item.getMoney()) : AppUtils.formatMoneyFloat(item.getMoney())))
                        .setText(R.id.tv_order_no, AppUtils.trimOrEmpty(item.getRecordSn()));
                break;
            case "9":
                holder.setVisibility(R.id.ll_order, View.VISIBLE);
                holder.setText(R.id.tv_service_time_title, context.getString(R.string.apply_time_title))
                        .setText(R.id.tv_service_time, AppUtils.trimOrEmpty(item.getCreateTime()))
                        .setText(R.id.tv_earnings_detail, AppUtils.trimOrEmpty(item.getDes()))
                        .setText(R.id.tv_income, (AppUtils.toFloat(item.getMoney()).floatValue() > 0.0F ? "+" + AppUtils.formatMoneyFloat(item.getMoney()) : AppUtils.formatMoneyFloat(item.getMoney())))
                        .setText(R.id.tv_order_no, AppUtils.trimOrEmpty(item.getRecordSn()));
                break;
            default:
                holder.setVisibility(R.id.ll_order, View.VISIBLE);
                holder.setText(R.id.tv_service_time_title, context.getString(R.string.service_start_time))
                        .setText(R.id.tv_earnings_detail, AppUtils.trimOrEmpty(item.getDes()))
                        .setText(R.id.tv_income, (AppUtils.toFloat(item.getMoney()).floatValue() > 0.0F ? "+" + AppUtils.formatMoneyFloat(item.getMoney()) : AppUtils.formatMoneyFloat(item.getMoney())))
                        .setText(R.id.tv_order_no, AppUtils.trimOrEmpty(item.getRecordSn()));

                // Order type 2 takes precedence for the title icon, then order status 4; in every
                // other case the icon is cleared again.
                if (AppUtils.trimOrEmpty(item.getOrderType()).equals("2")) {
                    ((TextView) holder.getView(R.id.tv_item_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_addclock, 0);
                } else if (AppUtils.trimOrEmpty(item.getOrderStatus()).equals("4")) {
                    ((TextView) holder.getView(R.id.tv_item_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ico_order_cancel, 0);
                } else {
                    ((TextView) holder.getView(R.id.tv_item_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // The service time reads as day, space, start, tilde, end, so day D, start S and
                // end E give "D S~E". If any of the three is empty, the text is set to an empty
                // string so a reused row shows no stale range.
                StringBuffer serviceTime = new StringBuffer();
                if (!TextUtils.isEmpty(item.getKdDay()) && !TextUtils.isEmpty(item.getKdTime()) && !TextUtils.isEmpty(item.getKdEndTime())) {
                    serviceTime.append(AppUtils.trimOrEmpty(item.getKdDay())).append(" ").append(AppUtils.trimOrEmpty(item.getKdTime())).append("~").append(AppUtils.trimOrEmpty(item.getKdEndTime()));
                }
                holder.setText(R.id.tv_service_time, serviceTime.toString());
                break;
        }
    }
}
