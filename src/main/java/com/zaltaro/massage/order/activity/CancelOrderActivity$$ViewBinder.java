/*
 * Wires a CancelOrderActivity to its layout for ButterKnife. bind returns a Binding whose
 * constructor looks up every view by id, writes each one into the activity's public fields, and
 * routes clicks on the default-fee title, the apply button and the back icon to the activity's
 * single onClick. The Binding keeps the target and those three clickable views so that unbind can
 * clear the fields and detach the listeners. Binding needs the layout to be set already, and
 * unbind may run only once.
 */
package com.zaltaro.massage.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A fresh Binding is made for each call, and the returned Unbinder is the only handle for
    // releasing these references later.
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends CancelOrderActivity> implements Unbinder {
    public T target;

    /**
     * These three views are kept only so unbind can detach their listeners.
     */
    public View viewDefaultTitle;

    public View viewApply;

    /**
     * The back icon has no field on the activity, so viewBack is the Binding's only reference to
     * it.
     */
    public View viewBack;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails at bind time if the id is absent or the view has another type,
      // instead of leaving a null field. The quoted text names the field in that error.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.sdvItem = finder.findRequiredViewAsType(source, R.id.sdv_item, "field 'sdvItem'", SimpleDraweeView.class);
      target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvRefundAmount = finder.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
      // Views that also take clicks are fetched untyped first, so the same View can be cast into
      // the field, remembered in the Binding and given a listener.
      view = finder.findRequiredView(source, R.id.tv_default_title, "field 'tvDefaultTitle' and method 'onClick'");
      target.tvDefaultTitle = (TextView) finder.castView(view, R.id.tv_default_title, "field 'tvDefaultTitle'");
      viewDefaultTitle = view;
      // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
      // onClick, which tells the three views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvDefaultFee = finder.findRequiredViewAsType(source, R.id.tv_default_fee, "field 'tvDefaultFee'", TextView.class);
      target.tvMassagistLostWages = finder.findRequiredViewAsType(source, R.id.tv_massagist_lost_wages, "field 'tvMassagistLostWages'", TextView.class);
      target.tvRoundTripTrafficFee = finder.findRequiredViewAsType(source, R.id.tv_round_trip_traffic_fee, "field 'tvRoundTripTrafficFee'", TextView.class);
      target.tvTotalAmount = finder.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
      target.edtReason = finder.findRequiredViewAsType(source, R.id.edt_reason, "field 'edtReason'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
      target.btnApply = (Button) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
      viewApply = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llReason = finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
      // Only a listener is attached here, and no activity field is written.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind, target is null, so a second call fails here instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.sdvItem = null;
      target.tvItemName = null;
      target.tvTime = null;
      target.tvPrice = null;
      target.tvRefundAmount = null;
      target.tvDefaultTitle = null;
      target.tvDefaultFee = null;
      target.tvMassagistLostWages = null;
      target.tvRoundTripTrafficFee = null;
      target.tvTotalAmount = null;
      target.edtReason = null;
      target.btnApply = null;
      target.llReason = null;

      // Removing the listeners stops the views from holding anonymous listeners that capture
      // target.
      viewDefaultTitle.setOnClickListener(null);
      viewDefaultTitle = null;
      viewApply.setOnClickListener(null);
      viewApply = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      // Clearing target last is what marks the binding as released for the guard above.
      this.target = null;
    }
  }
}
