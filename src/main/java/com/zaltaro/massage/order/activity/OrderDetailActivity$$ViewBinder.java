/*
 * Binds the order detail screen's views to fields of an OrderDetailActivity and routes taps on ten
 * views to its onViewClicked method, using ButterKnife. bind creates an OrderDetailBinding. Its
 * constructor first assigns thirty display-only views, then seven buttons that get both a field
 * and a listener, then three views that get only a listener. unbind nulls the activity fields,
 * detaches every listener and marks the binding cleared, so it works once per binding.
 */
package com.zaltaro.massage.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

/**
 * Each call yields a fresh OrderDetailBinding. Binding the same activity twice without unbinding
 * would leave two sets of listeners, and the later binding's assignments would overwrite the
 * activity fields.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OrderDetailBinding<>(target, finder, source);
  }

  public static class OrderDetailBinding<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind. That null is the only marker that
     * this binding has already been released.
     */
    public T target;

    /**
     * Clickable views are held here, separate from the activity fields, so unbind can still reach
     * them to remove listeners. backView, reportView and reminderView exist only here.
     */
    public View cancelView;

    public View contactMassagistView;

    public View finishOrderView;

    public View plusClockView;

    public View buyAgainView;

    public View commentView;

    public View deleteView;

    public View backView;

    public View reportView;

    public View reminderView;

    /**
     * Lookups use findRequiredView, so a layout missing any of these ids, or holding a view of
     * another type, makes construction throw partway. Fields assigned before that point stay set
     * and no Unbinder is returned.
     */
    public OrderDetailBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Holds the current clickable view between lookup, cast and listener setup.
      View view;
      // These views are only stored for the activity to fill in. They get no listener and need no
      // cleanup beyond being nulled in unbind.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvStatusDes = finder.findRequiredViewAsType(source, R.id.tv_status_des, "field 'tvStatusDes'", TextView.class);
      target.rlMap = finder.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", RelativeLayout.class);
      target.llProgress = finder.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
      target.ivProgress = finder.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
      target.llDeparture = finder.findRequiredViewAsType(source, R.id.ll_departure, "field 'llDeparture'", LinearLayout.class);
      target.tvDepartureTime = finder.findRequiredViewAsType(source, R.id.tv_departure_time, "field 'tvDepartureTime'", TextView.class);
      target.tvArrivalTime = finder.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'tvArrivalTime'", TextView.class);
      target.llStartTime = finder.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
      target.tvTotalTime = finder.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
      target.tvBalanceTime = finder.findRequiredViewAsType(source, R.id.tv_balance_time, "field 'tvBalanceTime'", TextView.class);
      target.tvCancelTips = finder.findRequiredViewAsType(source, R.id.tv_cancel_tips, "field 'tvCancelTips'", TextView.class);
      target.llCancelOrder = finder.findRequiredViewAsType(source, R.id.ll_cancel_order, "field 'llCancelOrder'", LinearLayout.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      target.tvServiceLength = finder.findRequiredViewAsType(source, R.id.tv_service_length, "field 'tvServiceLength'", TextView.class);
      target.tvServiceMassagist = finder.findRequiredViewAsType(source, R.id.tv_service_massagist, "field 'tvServiceMassagist'", TextView.class);
      target.tvTimeTitle = finder.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
      target.tvServiceStartTime = finder.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'tvServiceStartTime'", TextView.class);
      target.tvItemAmount = finder.findRequiredViewAsType(source, R.id.tv_item_amount, "field 'tvItemAmount'", TextView.class);
      target.tvTrafficFee = finder.findRequiredViewAsType(source, R.id.tv_traffic_fee, "field 'tvTrafficFee'", TextView.class);
      target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
      target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
      target.tvPayMode = finder.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", TextView.class);
      target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      target.tvOrderTime = finder.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
      target.tvPayTime = finder.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
      // For each button, the untyped view gets the listener and is kept for unbind, while castView
      // checks that it is a Button before the activity field gets it.
      view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
      target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
      cancelView = view;
      // All ten listeners call the single method target.onViewClicked, so the activity must branch
      // on the clicked View, typically on its id. A new id needs both a lookup here and a branch
      // there. Debouncing drops clicks that arrive before the main thread runs the re-enable step
      // the first click posted, which keeps a double tap on, say, cancel from reaching
      // onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_contact_massagist, "field 'btnContactMassagist' and method 'onViewClicked'");
      target.btnContactMassagist = (Button) finder.castView(view, R.id.btn_contact_massagist, "field 'btnContactMassagist'");
      contactMassagistView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_finish_order, "field 'btnFinishOrder' and method 'onViewClicked'");
      target.btnFinishOrder = (Button) finder.castView(view, R.id.btn_finish_order, "field 'btnFinishOrder'");
      finishOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_plus_clock, "field 'btnPlusClock' and method 'onViewClicked'");
      target.btnPlusClock = (Button) finder.castView(view, R.id.btn_plus_clock, "field 'btnPlusClock'");
      plusClockView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_buy_again, "field 'btnBuyAgain' and method 'onViewClicked'");
      target.btnBuyAgain = (Button) finder.castView(view, R.id.btn_buy_again, "field 'btnBuyAgain'");
      buyAgainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
      target.btnComment = (Button) finder.castView(view, R.id.btn_comment, "field 'btnComment'");
      commentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
      target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
      deleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The last three views are tapped but never read by the activity, so they are found without
      // a cast and stored only in this binding.
      backView = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      reportView = finder.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
      reportView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      reminderView = finder.findRequiredView(source, R.id.btn_reminder, "method 'onViewClicked'");
      reminderView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads target once and rejects a second unbind with IllegalStateException, because the view
      // fields below would already be null and calling setOnClickListener on them would throw
      // NullPointerException anyway.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling these lets the activity drop its hold on views that outlive it no longer, and
      // makes any later use of them in the activity fail fast with a null value.
      target.tvTitle = null;
      target.tvStatusDes = null;
      target.rlMap = null;
      target.llProgress = null;
      target.ivProgress = null;
      target.llDeparture = null;
      target.tvDepartureTime = null;
      target.tvArrivalTime = null;
      target.llStartTime = null;
      target.tvStartTime = null;
      target.tvTotalTime = null;
      target.tvBalanceTime = null;
      target.tvCancelTips = null;
      target.llCancelOrder = null;
      target.tvAddress = null;
      target.tvMobile = null;
      target.tvItemName = null;
      target.tvServiceLength = null;
      target.tvServiceMassagist = null;
      target.tvTimeTitle = null;
      target.tvServiceStartTime = null;
      target.tvItemAmount = null;
      target.tvTrafficFee = null;
      target.tvCoupon = null;
      target.tvRemark = null;
      target.tvPayMode = null;
      target.tvTotal = null;
      target.tvOrderNo = null;
      target.tvOrderTime = null;
      target.tvPayTime = null;
      // The buttons are nulled on the activity here, but their listeners are still attached until
      // the loop of removals below.
      target.btnCancel = null;
      target.btnContactMassagist = null;
      target.btnFinishOrder = null;
      target.btnPlusClock = null;
      target.btnBuyAgain = null;
      target.btnComment = null;
      target.btnDelete = null;

      // Each listener holds the final target from the constructor. Removing it stops a view that
      // is still alive from keeping the activity reachable, and from calling onViewClicked on an
      // activity that is already unbound.
      cancelView.setOnClickListener(null);
      cancelView = null;
      contactMassagistView.setOnClickListener(null);
      contactMassagistView = null;
      finishOrderView.setOnClickListener(null);
      finishOrderView = null;
      plusClockView.setOnClickListener(null);
      plusClockView = null;
      buyAgainView.setOnClickListener(null);
      buyAgainView = null;
      commentView.setOnClickListener(null);
      commentView = null;
      deleteView.setOnClickListener(null);
      deleteView = null;
      backView.setOnClickListener(null);
      backView = null;
      reportView.setOnClickListener(null);
      reportView = null;
      reminderView.setOnClickListener(null);
      reminderView = null;

      // Done last so any later unbind call hits the guard at the top.
      this.target = null;
    }
  }
}
