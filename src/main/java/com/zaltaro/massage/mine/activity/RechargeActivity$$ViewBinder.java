/*
 * Binds a RechargeActivity's views for ButterKnife. bind hands all the work to a BindingHolder,
 * whose constructor looks up each required view by id, stores it in the activity's fields, and
 * routes clicks on the bill, recharge, withdraw and back views to the activity's one onViewClicked
 * method through debouncing listeners. The holder keeps its own references to those four clickable
 * views so that unbind can detach their listeners, and unbind may run only once.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups run in the holder's constructor, so a required view missing from source makes
    // binding fail at once.
    return new RechargeActivity$$ViewBinder.BindingHolder<>(target, finder, source);
  }

  public static class BindingHolder<T extends RechargeActivity> implements Unbinder {
    public T target;

    public BindingHolder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
      // The view is fetched once as a plain View so the same instance can be cast into the field
      // and also receive the click listener.
      View view = finder.findRequiredView(source, R.id.btn_bill, "field 'btnBill' and method 'onViewClicked'");
      target.btnBill = finder.castView(view, R.id.btn_bill, "field 'btnBill'");
      // The holder keeps this reference because unbind clears the listener after the activity's
      // field has already been nulled.
      billView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every clickable view calls this same method, so onViewClicked must tell them apart by
          // the id of p0.
          target.onViewClicked(p0);
        }
      });
      target.srvAmount = finder.findRequiredViewAsType(source, R.id.srv_amount, "field 'srvAmount'", SuperRecyclerView.class);
      view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
      target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
      rechargeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
      target.btnWithdraw = finder.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'");
      withdrawView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back view gets no activity field, so backView is the only reference unbind can use to
      // detach it.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    public View billView;

    public View rechargeView;

    public View withdrawView;

    public View backView;

    @Override
    public void unbind() {
      // The first unbind nulls target at its end, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.tvBalance = null;
      target.btnBill = null;
      target.srvAmount = null;
      target.btnRecharge = null;
      target.btnWithdraw = null;

      // Removing the listeners stops these views from keeping inner classes that capture the
      // activity.
      billView.setOnClickListener(null);
      billView = null;
      rechargeView.setOnClickListener(null);
      rechargeView = null;
      withdrawView.setOnClickListener(null);
      withdrawView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
