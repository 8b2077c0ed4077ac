/*
 * Binds a StoreOrderListFragment's view fields to views looked up by id through a Butter Knife
 * Finder, and routes clicks on the empty-state layout to the fragment's onViewClicked. bind only
 * creates a FragmentUnbinder, whose constructor does every lookup and sets the listener. unbind
 * later clears those fields and detaches the listener, and may run only once per binding.
 */
package com.zaltaro.massage.store.fragment;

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

public class StoreOrderListFragment$$ViewBinder<T extends StoreOrderListFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new StoreOrderListFragment$$ViewBinder.FragmentUnbinder<>(target, finder, source);
  }

  public static class FragmentUnbinder<T extends StoreOrderListFragment>
      implements Unbinder {
    public T target;

    public View sourceView;

    public FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.srvOrder = finder.findRequiredViewAsType(source, R.id.srv_order, "field 'srvOrder'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // One lookup serves both the llEmpty field and the click handler, so its error message names
      // both.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      // Kept so unbind can detach the listener after the fragment's field is already nulled.
      sourceView = view;
      // The debouncing listener drops rapid repeat taps, so onViewClicked is not run twice for one
      // quick double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked();
        }
      });
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.srvOrder = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;
      target.frLoading = null;

      sourceView.setOnClickListener(null);
      sourceView = null;

      this.target = null;
    }
  }
}
