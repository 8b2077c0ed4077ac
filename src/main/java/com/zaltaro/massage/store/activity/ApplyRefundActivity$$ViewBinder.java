/*
 * Connects an ApplyRefundActivity to its layout views through ButterKnife. bind creates an
 * ApplyRefundBinding, whose constructor looks up each required view by id, assigns it to the
 * activity's public fields, and routes clicks on the apply button and back icon to the activity's
 * onClick. The binding keeps both clickable views so that unbind can detach their listeners and
 * clear the activity's fields.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class ApplyRefundActivity$$ViewBinder<T extends ApplyRefundActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is what the caller keeps in order to release these views later.
    return new ApplyRefundActivity$$ViewBinder.ApplyRefundBinding<>(target, finder, source);
  }

  public static class ApplyRefundBinding<T extends ApplyRefundActivity> implements Unbinder {
    public T target;

    /**
     * This is the same view stored in target.btnApply, held here so unbind can remove its
     * listener.
     */
    public View viewBtnApply;

    /**
     * The back icon has no field on the activity, so this is the only reference kept to it.
     */
    public View viewIvBack;

    public ApplyRefundBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      target.tvRefundAmount = finder.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tvRefundAmount'", TextView.class);
      target.edtReason = finder.findRequiredViewAsType(source, R.id.edt_reason, "field 'edtReason'", EditText.class);
      // findRequiredView throws when the id is missing, and this description names both the field
      // and the method in that error.
      View view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
      target.btnApply = (Button) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
      viewBtnApply = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession before handing one
      // to onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      viewIvBack = view;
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
      // target is nulled at the end of unbind, so a second call fails here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvItemName = null;
      target.tvRefundAmount = null;
      target.edtReason = null;
      target.btnApply = null;

      // Listeners are detached so the views no longer hold the activity through the anonymous
      // click listeners.
      viewBtnApply.setOnClickListener(null);
      viewBtnApply = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
