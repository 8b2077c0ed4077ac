/*
 * Connects the store-application activity's views to its fields and sends taps on four views to
 * its onClick method, then undoes this on unbind. bind creates a Binding. The Binding constructor
 * looks up each view by resource id through the Finder and casts it into the target's field. For
 * the store-address, business-license, confirm and back views, it also keeps the view and attaches
 * a debouncing click listener. unbind clears the target's fields and detaches those listeners;
 * calling it a second time throws IllegalStateException.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class StoreApplyActivity$$ViewBinder<T extends com.zaltaro.massage.store.activity.StoreApplyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Binding is the handle the caller later unbinds; every lookup and listener setup
    // runs in its constructor.
    return new StoreApplyActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  public static class Binding<T extends com.zaltaro.massage.store.activity.StoreApplyActivity> implements Unbinder {
    public T target;

    /**
     * These four views are kept here so unbind can detach their listeners, including the back
     * view, which has no field on the target.
     */
    public View viewStoreAddress;

    public View viewBusinessLicense;

    public View viewConfirm;

    public View viewBack;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every lookup is required; the description string only names the field in the failure
      // raised when the id is absent from source.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.edtStoreName = finder.findRequiredViewAsType(source, R.id.edt_store_name, "field 'edtStoreName'", EditText.class);
      // A single lookup serves both the field and the click handler, so the same view instance
      // gets the listener.
      view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress' and method 'onClick'");
      target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
      viewStoreAddress = view;
      // The debouncing listener suppresses rapid repeated taps before forwarding to
      // target.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.edtDoorNum = finder.findRequiredViewAsType(source, R.id.edt_door_num, "field 'edtDoorNum'", EditText.class);
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      view = finder.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onClick'");
      target.ivBusinessLicense = finder.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'");
      viewBusinessLicense = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvFee = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
      target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      viewConfirm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view is bound only for clicks, so no target field is assigned.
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
      // A null target means unbind already ran, so a repeat call fails here before touching the
      // cleared view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.edtStoreName = null;
      target.tvStoreAddress = null;
      target.edtDoorNum = null;
      target.edtMobile = null;
      target.ivBusinessLicense = null;
      target.tvFee = null;
      target.btnConfirm = null;

      // Removing each listener drops the anonymous listener's reference to target along with the
      // click handling.
      viewStoreAddress.setOnClickListener(null);
      viewStoreAddress = null;
      viewBusinessLicense.setOnClickListener(null);
      viewBusinessLicense = null;
      viewConfirm.setOnClickListener(null);
      viewConfirm = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      // This is cleared last so the check at the top catches any later call.
      this.target = null;
    }
  }
}
