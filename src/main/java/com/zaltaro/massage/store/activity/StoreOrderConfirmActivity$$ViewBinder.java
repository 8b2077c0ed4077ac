/*
 * Binds the order confirmation screen's views to the activity's fields and sends clicks on the
 * coupon row, pay button and back icon to the activity's single onClick handler. bind creates an
 * ActivityUnbinder, whose constructor does all the lookups. unbind reverses them, so adding a
 * bound view means touching both the constructor and unbind.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class StoreOrderConfirmActivity$$ViewBinder<T extends StoreOrderConfirmActivity>
        implements ViewBinder<T> {
  /**
   * The unbinder is returned because the lookups happen in its constructor; the caller keeps it to
   * release the views later.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  public static class ActivityUnbinder<T extends StoreOrderConfirmActivity> implements Unbinder {
    public T target;

    /**
     * Clickable views are kept here as well as on the target, because the back icon has no target
     * field and unbind must remove each listener.
     */
    public View couponView;

    public View payView;

    public View backView;

    public ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Required lookups fail at once if the layout lacks the id, and the description string names
      // the field or method in that error.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
      target.tvCoupon = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
      couponView = view;
      // Debouncing drops clicks that follow too quickly, so one tap on coupon, pay or back reaches
      // target.onClick once; onClick then tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.tvBuyNotes = finder.findRequiredViewAsType(source, R.id.tv_buy_notes, "field 'tvBuyNotes'", TextView.class);
      target.tvTotalAmount = finder.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
      target.btnPay = (Button) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
      payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind hits this check, since the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvItemName = null;
      target.tvPrice = null;
      target.tvCoupon = null;
      target.tvAmount = null;
      target.tvBuyNotes = null;
      target.tvTotalAmount = null;
      target.btnPay = null;

      couponView.setOnClickListener(null);
      couponView = null;
      payView.setOnClickListener(null);
      payView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
