/*
 * Binds the title, tab strip and pager of the store order screen to StoreOrderActivity's fields
 * and sends taps on the back button, with a debounce, to the activity's no-argument onViewClicked.
 * The Unbinder that bind returns clears these again, and clearing is allowed only once.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.SlidingImgTabLayout;

public class StoreOrderActivity$$ViewBinder<T extends StoreOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new StoreOrderBinding<>(target, finder, source);
  }

  public static class StoreOrderBinding<T extends StoreOrderActivity> implements Unbinder {
    public T target;

    public View backView;

    /**
     * Each lookup is required, so a missing id fails during binding.
     */
    public StoreOrderBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.stbOrder = finder.findRequiredViewAsType(source, R.id.stb_order, "field 'stbOrder'", SlidingImgTabLayout.class);
      target.vpOrder = finder.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
      // The back button has no field on the activity, so backView is the only reference kept for
      // removing its listener.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The handler ignores the clicked view, because only one view is routed to it.
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise dereference the already-nulled
      // backView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.stbOrder = null;
      target.vpOrder = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
