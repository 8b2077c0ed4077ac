/*
 * Binds the add/edit address screen. The name, mobile and door-number inputs, the title, the
 * address text and the confirm button are stored in the activity. The address text, confirm button
 * and back button each get a debouncing listener that calls onViewClicked. unbind clears the six
 * fields, removes the three listeners and nulls the target, and a repeated call throws
 * IllegalStateException.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

/**
 * bind delegates at once to the unbinder, whose constructor does every lookup when bind is called.
 */
public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new AddAddressActivity$$ViewBinder.AddAddressActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the three views with listeners, so unbind can detach them after the
   * activity's fields are nulled.
   */
  public static class AddAddressActivityUnbinder<T extends AddAddressActivity> implements Unbinder {
    public T target;

    public View tvAddressView;

    public View btnConfirmView;

    public View ivBackView;

    public AddAddressActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      // The address text is both a field and a click target. It is fetched once as a View, cast
      // for the field, and then kept here for its listener.
      view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
      target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
      tvAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.edtDoorNum = finder.findRequiredViewAsType(source, R.id.edt_door_num, "field 'edtDoorNum'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
      target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      btnConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back button has no activity field, so this reference is its only route to cleanup.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means bindings were already cleared; a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.edtName = null;
      target.edtMobile = null;
      target.tvAddress = null;
      target.edtDoorNum = null;
      target.btnConfirm = null;

      // Removing listeners stops the views from keeping the anonymous listeners, which capture the
      // activity.
      tvAddressView.setOnClickListener(null);
      tvAddressView = null;
      btnConfirmView.setOnClickListener(null);
      btnConfirmView = null;
      ivBackView.setOnClickListener(null);
      ivBackView = null;

      this.target = null;
    }
  }
}
