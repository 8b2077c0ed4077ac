/*
 * Binds the three views of OrderFragment's layout onto its public fields and clears them again.
 * bind hands the work to a new InnerUnbinder, whose constructor looks up each view by id through
 * the Finder and whose unbind sets the same fields back to null.
 */
package com.zaltaro.massage.order.fragment;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.SlidingImgTabLayout;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout without one of these ids, or with a view of another
      // type, fails binding at this point.
      target.stbOrder = finder.findRequiredViewAsType(source, R.id.stb_order, "field 'stbOrder'", SlidingImgTabLayout.class);
      target.vpOrder = finder.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.stbOrder = null;
      target.vpOrder = null;
      target.frLoading = null;

      this.target = null;
    }
  }
}
