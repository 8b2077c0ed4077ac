/*
 * Wires WithdrawActivity's views and clicks. The outer bind method passes the work to
 * ActivityBinding. Its constructor looks up each required view in the source and stores nine of
 * them in the activity's fields. It also attaches debouncing click listeners to four views, and
 * all four forward to the activity's single onClick. Those four views are kept here so unbind can
 * detach their listeners later. unbind may run once: it nulls the activity fields and these
 * references, and a second call throws.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind creates a new binding object, and the caller keeps the returned Unbinder to clear
    // this set of references.
    return new ActivityBinding<>(target, finder, source);
  }

  public static class ActivityBinding<T extends WithdrawActivity> implements Unbinder {
    /**
     * unbind sets this to null at its end, which is how a repeated unbind is detected.
     */
    public T target;

    /**
     * Holds the submit button so unbind can remove its listener, even though the activity field
     * for the same view is nulled just before.
     */
    public View viewSubmitApply;

    public View viewBack;

    public View viewFreezeAmount;

    public View viewBind;

    public ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvWithdrawAmount = finder.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'tvWithdrawAmount'", TextView.class);
      target.tvFreezeAmount = finder.findRequiredViewAsType(source, R.id.tv_freeze_amount, "field 'tvFreezeAmount'", TextView.class);
      target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
      // This view is both stored in a field and given a listener, so it is looked up once as a
      // plain View and then cast. The description string names both uses and appears in the error
      // if the id is missing.
      View view = finder.findRequiredView(source, R.id.btn_submit_apply, "field 'btnSubmitApply' and method 'onClick'");
      target.btnSubmitApply = finder.castView(view, R.id.btn_submit_apply, "field 'btnSubmitApply'");
      viewSubmitApply = view;
      // DebouncingOnClickListener drops rapid repeated taps before forwarding. All four listeners
      // pass the tapped view to target.onClick, which switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llUnbind = finder.findRequiredViewAsType(source, R.id.ll_unbind, "field 'llUnbind'", LinearLayout.class);
      target.llWithdraw = finder.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
      target.tvWithdrawAlipayTitle = finder.findRequiredViewAsType(source, R.id.tv_withdraw_alipay_title, "field 'tvWithdrawAlipayTitle'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      // The back, frozen-amount and bind views are only click sources, not activity fields, so the
      // one local view variable is reused for each.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_freeze_amount, "method 'onClick'");
      viewFreezeAmount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
      viewBind = view;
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
      // Guards against a second unbind, because the first call nulls this.target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvWithdrawAmount = null;
      target.tvFreezeAmount = null;
      target.edtAmount = null;
      target.btnSubmitApply = null;
      target.llUnbind = null;
      target.llWithdraw = null;
      target.tvWithdrawAlipayTitle = null;
      target.tvTips = null;

      // Clearing the listeners stops the views from holding the anonymous listeners, which capture
      // target.
      viewSubmitApply.setOnClickListener(null);
      viewSubmitApply = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewFreezeAmount.setOnClickListener(null);
      viewFreezeAmount = null;
      viewBind.setOnClickListener(null);
      viewBind = null;

      this.target = null;
    }
  }
}
