/*
 * Binds a ConsumeBillFragment's view fields to views found in the source by id, and routes clicks
 * on the month label and the empty-state layout to the fragment's onViewClicked. bind creates an
 * unbinder whose constructor does every lookup and attaches the listeners. Later, unbind clears
 * the fields, detaches both listeners and refuses a second call.
 */
package com.zaltaro.massage.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ConsumeBillFragment$$ViewBinder<T extends ConsumeBillFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run in the unbinder's constructor, so a missing required view fails during bind.
    return new ConsumeBillUnbinder<>(target, finder, source);
  }

  public static class ConsumeBillUnbinder<T extends ConsumeBillFragment> implements Unbinder {
    public T target;

    /**
     * Holds the month view so unbind can still remove its listener after target.tvMonth is nulled.
     */
    public View view;

    /**
     * Holds the empty-state layout for the same listener cleanup as view.
     */
    public View view2;

    public ConsumeBillUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvBillAmount = finder.findRequiredViewAsType(source, R.id.tv_bill_amount, "field 'tvBillAmount'", TextView.class);
      // The view is fetched uncast first because it is needed both as the typed field and as the
      // click source.
      view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
      target.tvMonth = (TextView) finder.castView(view, R.id.tv_month, "field 'tvMonth'");
      this.view = view;
      // The debouncing listener drops rapid repeat clicks before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.srvBill = finder.findRequiredViewAsType(source, R.id.srv_bill, "field 'srvBill'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      this.view2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call throws instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvBillAmount = null;
      target.tvMonth = null;
      target.srvBill = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;
      target.frLoading = null;

      // Listeners are removed through the kept references because the target's fields are already
      // null here.
      view.setOnClickListener(null);
      view = null;
      view2.setOnClickListener(null);
      view2 = null;

      this.target = null;
    }
  }
}
