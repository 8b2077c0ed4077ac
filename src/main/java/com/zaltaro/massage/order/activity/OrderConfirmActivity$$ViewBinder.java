/*
 * Binds the order confirmation screen's views to fields of an OrderConfirmActivity and sends taps
 * on nine of them to its onClick method, using ButterKnife. bind builds an OrderConfirmBinding,
 * whose constructor looks up every view in source, assigns the typed ones to the activity's fields
 * and attaches debounced click listeners. unbind later undoes both. The binding keeps each
 * clickable view in a field of its own, so unbind can detach listeners even from views the
 * activity holds no field for. Call unbind once after bind; a second call throws.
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
import com.zaltaro.massage.view.FlowLayout;

/**
 * Holds no state, so each bind call returns a new, independent OrderConfirmBinding. The returned
 * Unbinder is the only handle for releasing that binding.
 */
public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OrderConfirmBinding<>(target, finder, source);
  }

  public static class OrderConfirmBinding<T extends OrderConfirmActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    public T target;

    /**
     * These View fields exist only so unbind can clear listeners. backView, reduceView, addView
     * and serviceTimeView have no matching activity field, so these are the only references kept
     * to them.
     */
    public View backView;

    public View addressView;

    public View payView;

    public View subwayView;

    public View reduceView;

    public View addView;

    public View serviceTimeView;

    public View taxiView;

    public View couponView;

    /**
     * Every lookup is required. If source lacks one of the ids, or a view is not of its field's
     * type, Finder throws and the rest of the binding is never done. The quoted strings name the
     * field or method in that error message.
     */
    public OrderConfirmBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view, which needs the untyped View for its listener and a cast
      // copy for the activity field.
      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvSelectAddress = finder.findRequiredViewAsType(source, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
      target.llAddress = (LinearLayout) finder.castView(view, R.id.ll_address, "field 'llAddress'");
      addressView = view;
      // Every listener forwards to the same target.onClick, so the activity must tell views apart
      // by the View passed in, for example by its id. DebouncingOnClickListener drops further
      // clicks until a re-enable step it posts to the main thread has run, so a quick double tap
      // reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llAddressInfo = finder.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
      target.sdvItem = finder.findRequiredViewAsType(source, R.id.sdv_item, "field 'sdvItem'", SimpleDraweeView.class);
      target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      target.tvMassagist = finder.findRequiredViewAsType(source, R.id.tv_massagist, "field 'tvMassagist'", TextView.class);
      target.tvServiceTime = finder.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_taxi, "field 'tvTaxi' and method 'onClick'");
      target.tvTaxi = (TextView) finder.castView(view, R.id.tv_taxi, "field 'tvTaxi'");
      taxiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_subway, "field 'tvSubway' and method 'onClick'");
      target.tvSubway = (TextView) finder.castView(view, R.id.tv_subway, "field 'tvSubway'");
      subwayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvFeeDes = finder.findRequiredViewAsType(source, R.id.tv_fee_des, "field 'tvFeeDes'", TextView.class);
      target.tvTripFee = finder.findRequiredViewAsType(source, R.id.tv_trip_fee, "field 'tvTripFee'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
      target.tvCoupon = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
      couponView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.flDict = finder.findRequiredViewAsType(source, R.id.fl_dict, "field 'flDict'", FlowLayout.class);
      target.edtRemark = finder.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
      target.btnPay = (Button) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
      payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views bound only for their click have no activity field, so only the listener is set.
      backView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      reduceView = finder.findRequiredView(source, R.id.iv_reduce, "method 'onClick'");
      reduceView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      addView = finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
      addView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      serviceTimeView = finder.findRequiredView(source, R.id.ll_service_time, "method 'onClick'");
      serviceTimeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Copies target to a local and throws if it is already null, so a second unbind fails loudly
      // instead of doing nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these drops the activity's references to the view tree. Activity code that reads
      // these fields after unbind sees null.
      target.tvTitle = null;
      target.tvAddress = null;
      target.tvMobile = null;
      target.tvSelectAddress = null;
      target.llAddress = null;
      target.llAddressInfo = null;
      target.sdvItem = null;
      target.tvItemName = null;
      target.tvPrice = null;
      target.tvCount = null;
      target.tvMassagist = null;
      target.tvServiceTime = null;
      target.tvTaxi = null;
      target.tvSubway = null;
      target.tvFeeDes = null;
      target.tvTripFee = null;
      target.tvCoupon = null;
      target.flDict = null;
      target.edtRemark = null;
      target.tvAmount = null;
      target.btnPay = null;

      // Each listener captures target, so removing it breaks the reference from the view back to
      // the activity. These fields are still non-null here because only this method clears them.
      addressView.setOnClickListener(null);
      addressView = null;
      taxiView.setOnClickListener(null);
      taxiView = null;
      subwayView.setOnClickListener(null);
      subwayView = null;
      couponView.setOnClickListener(null);
      couponView = null;
      payView.setOnClickListener(null);
      payView = null;
      backView.setOnClickListener(null);
      backView = null;
      reduceView.setOnClickListener(null);
      reduceView = null;
      addView.setOnClickListener(null);
      addView = null;
      serviceTimeView.setOnClickListener(null);
      serviceTimeView = null;

      // Cleared last so the guard above trips on any later call.
      this.target = null;
    }
  }
}
