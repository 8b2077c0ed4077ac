/*
 * Binds each order to a row of a recycler list and keeps that row's status, buttons and service
 * countdown current. bindItem fills the first item's image and name, the price and the massagist
 * label, then calls bindStatus and bindActions. bindStatus first hides every status-dependent view
 * and then re-shows only those that fit the order's status and step. For an order in service, it
 * starts a CountDownTimer that ticks into the row's remaining-time TextView. Timers live in
 * countDownTimers, keyed by that TextView's hashCode, so a recycled row cancels its old timer
 * before it is bound again.
 */
package com.zaltaro.massage.order.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.zaltaro.massage.R;
import com.zaltaro.massage.bean.OrderBean;
import com.zaltaro.massage.massagist.activity.MassagistDetailActivity;
import com.zaltaro.massage.order.activity.CancelOrderActivity;
import com.zaltaro.massage.order.activity.CommentActivity;
import com.zaltaro.massage.order.activity.OrderDetailActivity;
import com.zaltaro.massage.order.fragment.OrderListFragment;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DisplayHelper;
import app.util.OssUploader;

import java.util.List;

public class OrderAdapter extends SuperBaseAdapter<OrderBean> {
    /**
     * Holds one timer per countdown TextView, keyed by the view's hashCode. Putting a new timer
     * for the same view overwrites the previous entry, so the cancel in bindStatus must run before
     * that happens.
     */
    public SparseArray<CountDownTimer> countDownTimers;
    /**
     * Holds 8dp converted to pixels once for the activity's density, and passes it to every
     * setImageUrl call.
     */
    public int padding;
    public OrderListFragment fragment;
    /**
     * Holds the local clock minus the server clock, in the units AppUtils.toLong returns. For
     * example, a local time of 1,000,500 and a server time of 1,000,000 give 500, and later reads
     * subtract it to estimate server time.
     */
    public long timeOffset = 0L;
    /**
     * Stays false until the first in-service order is bound, so every later row and rebind reuses
     * that first offset.
     */
    public boolean timeOffsetSet = false;

    public OrderAdapter(OrderListFragment fragment, List<OrderBean> list) {
        super(fragment.getActivity(), list);
        this.fragment = fragment;
        this.countDownTimers = new SparseArray<>();
        this.padding = DisplayHelper.getInstance().dpToPx(fragment.getActivity(), 8.0F);
    }

    @Override
    public int getItemLayoutId(int viewType, OrderBean data) {
        return R.layout.item_order;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, final OrderBean data, final int position) {
        // Shows only the first item. When the list is null or empty, the image and name views are
        // not touched on this bind.
        if (data.getItems() != null && data.getItems().size() > 0) {
            viewHolder.setImageUrl(R.id.sdv_item, OssUploader.create().getFileUrl(data.getItems().get(0).getItemUrl()), R.mipmap.ico_default_s, padding
            ).setText(R.id.tv_item_name, AppUtils.trimOrEmpty(data.getItems().get(0).getItemName()));
        }

        // Uses the nickname when it is non-empty and otherwise falls back to the real name. For
        // step "4", bindStatus may overwrite this label, so it must run after this line.
        viewHolder.setText(R.id.tv_price, fragment.getString(R.string.rmb, AppUtils.formatMoneyFloat(data.getMoney())))
                .setText(R.id.tv_massagist, fragment.getString(R.string.service_massagist, AppUtils.trimOrEmpty(
                        !TextUtils.isEmpty(data.getNickname()) ? data.getNickname() : data.getName())));
        bindStatus(viewHolder, data);
        // Listeners are set again on every bind, so each click captures the order currently shown
        // in this row, not one bound earlier to the recycled view.
        bindActions(viewHolder, data, position);
    }

    private void bindActions(BaseViewHolder viewHolder, final OrderBean data, final int position) {
        viewHolder.setOnClickListener(R.id.ll_root, (view) ->
                OrderDetailActivity.start(fragment.getActivity(), data)
        ).setOnClickListener(R.id.btn_cancel, (view) ->
                {
                    // Each guarded listener makes sure the fragment's activity still exists and is
                    // not finishing before it calls back into the fragment or starts a screen. The
                    // detail, buy-again and comment clicks have no such guard.
                    if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) CancelOrderActivity.start(fragment.getActivity(), data);
                }
        ).setOnClickListener(R.id.btn_contact_massagist, (view) ->
                {
                    if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) fragment.requestVirtualNumber(data);
                }
        ).setOnClickListener(R.id.btn_finish, (view) ->
                {
                    if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) fragment.confirmFinishOrder(data);
                }
        ).setOnClickListener(R.id.btn_plus_clock, (view) ->
                {
                    if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) fragment.selectOrder(data);
                }
        ).setOnClickListener(R.id.btn_buy_again, (view) ->
                MassagistDetailActivity.start(fragment.getActivity(), data.getTechId())
        ).setOnClickListener(R.id.btn_comment, (view) ->
                CommentActivity.start(fragment.getActivity(), data.getId())
        ).setOnClickListener(R.id.btn_delete, (view) ->
                {
                    if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) fragment.confirmDeleteOrder(data.getId());
                }
        );
    }

    private void bindStatus(BaseViewHolder viewHolder, OrderBean data) {
        TextView tvBalanceTime = (TextView) viewHolder.getView(R.id.tv_balance_time);
        // A recycled row keeps the same TextView instance, so its hashCode finds any timer started
        // for the order it showed before. Cancelling that timer stops two timers writing to one
        // view.
        CountDownTimer countDownTimer = countDownTimers.get(tvBalanceTime.hashCode());
        if (null != countDownTimer) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Resets every optional view, because the row may be reused from an order with a different
        // status. The switch below only turns on what the current order needs.
        viewHolder.setVisibility(R.id.tv_balance_time, View.GONE)
                .setVisibility(R.id.btn_cancel, View.GONE)
                .setVisibility(R.id.btn_contact_massagist, View.GONE)
                .setVisibility(R.id.btn_finish, View.GONE)
                .setVisibility(R.id.btn_plus_clock, View.GONE)
                .setVisibility(R.id.btn_buy_again, View.GONE)
                .setVisibility(R.id.btn_comment, View.GONE)
                .setVisibility(R.id.btn_delete, View.GONE);

        // Prefers the combined start string and otherwise joins the day and time with a space.
        if (!TextUtils.isEmpty(data.getKdStart())) {
            viewHolder.setText(R.id.tv_service_time, fragment.getString(R.string.order_service_time, AppUtils.trimOrEmpty(data.getKdStart())));
        } else {
            viewHolder.setText(R.id.tv_service_time, fragment.getString(R.string.order_service_time, AppUtils.trimOrEmpty(data.getKdDay()) + " " + AppUtils.trimOrEmpty(data.getKdTime())));
        }

        // 0：待支付 1：待技师接单 2:服务中  3：服务完成  4：已取消
        switch (data.getStatus()) {
            case "0"://待支付
                viewHolder.setText(R.id.tv_status, "待支付");
                break;
            case "1"://待技师接单
                viewHolder.setText(R.id.tv_status, "待技师接单");
                viewHolder.setVisibility(R.id.btn_cancel, View.VISIBLE);
                break;
            case "2"://服务中
                // Status "2" splits into steps. Step "0" looks and acts like status "1", steps "1"
                // to "3" add the contact button, step "4" shows the countdown, and step "5" shows
                // completion.
                switch (data.getStep()) {
                    case "0"://      待技师接单
                        viewHolder.setText(R.id.tv_status, "待技师接单");
                        viewHolder.setVisibility(R.id.btn_cancel, View.VISIBLE);
                        break;
                    case "1"://       技师接单
                        viewHolder.setText(R.id.tv_status, "技师接单");
                        viewHolder.setVisibility(R.id.btn_cancel, View.VISIBLE).setVisibility(R.id.btn_contact_massagist, View.VISIBLE);
                        break;
                    case "2"://       技师出发
                        viewHolder.setText(R.id.tv_status, "技师出发");
                        viewHolder.setVisibility(R.id.btn_cancel, View.VISIBLE).setVisibility(R.id.btn_contact_massagist, View.VISIBLE);
                        break;
                    case "3"://       技师确认到达
                        viewHolder.setText(R.id.tv_status, "技师到达");
                        viewHolder.setVisibility(R.id.btn_cancel, View.VISIBLE).setVisibility(R.id.btn_contact_massagist, View.VISIBLE);
                        break;
                    case "4"://       技师开始服务
                        if (!TextUtils.isEmpty(data.getNickname())) {
                            // Shows both the nickname and the real name while the service runs,
                            // replacing the single name set in bindItem.
                            viewHolder.setText(R.id.tv_massagist, fragment.getString(R.string.service_massagist_nickname, AppUtils.trimOrEmpty(data.getNickname()), AppUtils.trimOrEmpty(data.getName())));
                        }
                        viewHolder.setText(R.id.tv_status, "服务中");
                        viewHolder.setVisibility(R.id.tv_balance_time, View.VISIBLE)
                                .setVisibility(R.id.btn_finish, View.VISIBLE)
                                .setVisibility(R.id.btn_plus_clock, View.VISIBLE);
                        // offset between the local clock and the server clock, taken once
                        if (!timeOffsetSet) {
                            timeOffset = System.currentTimeMillis() - AppUtils.toLong(data.getServerTime());
                            timeOffsetSet = true;
                        }
                        // Converts local now into estimated server time, so the countdown does not
                        // depend on the device clock's drift.
                        long currentTimeMillis = System.currentTimeMillis() - timeOffset;

                        // Uses the same start-time choice as the service-time label, but without
                        // trimming.
                        String kdStart = TextUtils.isEmpty(data.getKdStart()) ? (data.getKdDay() + " " + data.getKdTime()) : data.getKdStart();
                        // Derives the service end time from the start time and the duration, then
                        // parses it to milliseconds so it can be compared with the estimated
                        // server now.
                        String endTime = DateUtils.getInstance().getEndTime(kdStart, AppUtils.toInt(data.getDuration()));
                        long endTimeMillis = DateUtils.getInstance().parseMillis(endTime);

                        if (currentTimeMillis >= endTimeMillis) {
                            // Writes a bare "00:00" rather than formatting it through
                            // R.string.balance_time as the ticks do.
                            viewHolder.setText(R.id.tv_balance_time, "00:00");
                        } else {
                            // Counts the remaining gap in one-second ticks. For example, 90
                            // minutes left gives 5,400,000 ms and about 5,400 ticks.
                            final CountDownTimer cdt = new CountDownTimer(endTimeMillis - currentTimeMillis, 1000L) {
                                @Override
                                public void onTick(long l) {
                                    try {
                                        // Once the host activity is gone or finishing, the timer
                                        // cancels itself so it stops updating a dead UI.
                                        if (null != fragment && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                                            setCountdownText(l, tvBalanceTime, R.string.balance_time);
                                        } else cancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                }
                            }.start();
                            // Records the timer so the next bind of this view can cancel it.
                            countDownTimers.put(tvBalanceTime.hashCode(), cdt);
                        }

                        break;
                    case "5":
                        viewHolder.setText(R.id.tv_status, "服务完成");
                        viewHolder.setVisibility(R.id.btn_buy_again, View.VISIBLE);
                        // The comment button appears for any comment status other than "1".
                        // Cancelled orders never get this button.
                        if (!AppUtils.trimOrEmpty(data.getCommentStatus()).equals("1")) {
                            viewHolder.setVisibility(R.id.btn_comment, View.VISIBLE);
                        }
                        break;
                    default:
                }
                break;
            case "4"://已取消
                viewHolder.setText(R.id.tv_status, "已取消");
                viewHolder.setVisibility(R.id.btn_buy_again, View.VISIBLE).setVisibility(R.id.btn_delete, View.VISIBLE);
                break;
            case "3"://服务完成
                viewHolder.setText(R.id.tv_status, "服务完成");
                viewHolder.setVisibility(R.id.btn_buy_again, View.VISIBLE).setVisibility(R.id.btn_delete, View.VISIBLE);
                if (!AppUtils.trimOrEmpty(data.getCommentStatus()).equals("1")) {
                    viewHolder.setVisibility(R.id.btn_comment, View.VISIBLE);
                }
                break;
            default:
        }
    }

    /**
     * Formats the remaining milliseconds as mm:ss under one hour and hh:mm:ss otherwise, padding
     * each part to two digits.
     */
    private void setCountdownText(long millis, TextView view, int resId) {
        // Integer division drops the sub-second part, so 999 ms becomes 0 and shows "00:00".
        millis /= 1000;
        String text;
        if (millis <= 0) {
            text = "00:00";
        } else {
            // Despite its name, ms holds seconds. For example, 3,725,000 ms becomes 3725 s, giving
            // ms=5, minAndHr=62, min=2, hr=1 and the text "01:02:05".
            long ms = millis % 60;
            long minAndHr = millis / 60;
            long min = minAndHr % 60;
            long hr = minAndHr / 60;
            // Ten or more hours are printed unpadded. For example, 36,000 s gives "10:00:00", and
            // 125 s falls to the last branch as "02:05".
            if (hr > 9) {
                if (min > 9) {
                    if (ms > 9) {
                        text = hr + ":" + min + ":" + ms;
                    } else {
                        text = hr + ":" + min + ":" + "0" + ms;
                    }
                } else {
                    if (ms > 9) {
                        text = hr + ":0" + min + ":" + ms;
                    } else {
                        text = hr + ":0" + min + ":" + "0" + ms;
                    }
                }
            } else if (hr > 0) {
                if (min > 9) {
                    if (ms > 9) {
                        text = "0" + hr + ":" + min + ":" + ms;
                    } else {
                        text = "0" + hr + ":" + min + ":" + "0" + ms;
                    }
                } else {
                    if (ms > 9) {
                        text = "0" + hr + ":0" + min + ":" + ms;
                    } else {
                        text = "0" + hr + ":0" + min + ":" + "0" + ms;
                    }
                }
            } else {
                if (min > 9) {
                    if (ms > 9) {
                        text = min + ":" + ms;
                    } else {
                        text = min + ":" + "0" + ms;
                    }
                } else {
                    if (ms > 9) {
                        text = "0" + min + ":" + ms;
                    } else {
                        text = "0" + min + ":" + "0" + ms;
                    }
                }
            }
        }

        // Checks again that the activity is alive, because this runs from a timer tick that can
        // fire after the screen starts closing.
        if (view != null && fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            view.setText(fragment.getString(resId, text));
    }

}
