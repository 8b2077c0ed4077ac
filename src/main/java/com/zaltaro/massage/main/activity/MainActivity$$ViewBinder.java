/*
 * Looks up MainActivity's four tab icons and labels by resource id and stores them in the
 * activity's fields. It also routes clicks on four container views to the activity's onViewClicked
 * through debouncing listeners. bind only creates an InnerUnbinder, whose constructor does every
 * lookup and wires every listener at once. The unbinder keeps the four clicked views so unbind can
 * detach their listeners and null the activity's fields. It may run only once, because it clears
 * its target and throws if called again.
 */
package com.zaltaro.massage.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens inside this constructor, so the returned Unbinder is the only handle for
    // releasing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can remove the click listener, since the activity holds no field for
     * these containers.
     */
    public View homePageView;

    public View massagistView;

    public View orderView;

    public View mineView;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type fails here, and the quoted
      // string names the field in that error.
      target.ivHome = finder.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
      target.tvHome = finder.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
      target.ivMassagist = finder.findRequiredViewAsType(source, R.id.iv_massagist, "field 'ivMassagist'", ImageView.class);
      target.tvMassagist = finder.findRequiredViewAsType(source, R.id.tv_massagist, "field 'tvMassagist'", TextView.class);
      target.ivOrder = finder.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
      target.tvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
      target.ivMine = finder.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
      target.tvMine = finder.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
      // Reused for each of the four containers; each value is saved to its own field before the
      // next lookup overwrites it.
      View view;
      view = finder.findRequiredView(source, R.id.ll_home_page, "method 'onViewClicked'");
      homePageView = view;
      // The debouncing listener ignores a click that comes while an earlier one is still pending,
      // so a quick double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed along, so onViewClicked must tell the four tabs apart by
          // its id.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_massagist, "method 'onViewClicked'");
      massagistView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
      orderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
      mineView = view;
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
      // A null target marks an unbinder that was already cleared, so a second call throws here
      // instead of failing on null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivHome = null;
      target.tvHome = null;
      target.ivMassagist = null;
      target.tvMassagist = null;
      target.ivOrder = null;
      target.tvOrder = null;
      target.ivMine = null;
      target.tvMine = null;

      // Removing the listener drops its reference to the target, so a view that outlives the
      // activity does not keep the activity reachable.
      homePageView.setOnClickListener(null);
      homePageView = null;
      massagistView.setOnClickListener(null);
      massagistView = null;
      orderView.setOnClickListener(null);
      orderView = null;
      mineView.setOnClickListener(null);
      mineView = null;

      // Cleared last; this is what makes the check at the top reject any later call.
      this.target = null;
    }
  }
}
