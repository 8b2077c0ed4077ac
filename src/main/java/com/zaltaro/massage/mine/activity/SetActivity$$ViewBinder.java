/*
 * Connects the settings screen's title, log-off text and logout button to the activity's fields,
 * and sends clicks on log-off, logout and back to onViewClicked. The binder's constructor does
 * every lookup in one pass. unbind nulls the fields, detaches the three listeners and clears its
 * target, after which a further unbind call throws.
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

public class SetActivity$$ViewBinder<T extends SetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new SetActivity$$ViewBinder.SetBinder<>(target, finder, source);
  }

  public static class SetBinder<T extends SetActivity> implements Unbinder {
    public T target;

    /**
     * The same view is also stored on target.tvLogoff; this copy survives unbind nulling that
     * field, so the listener can still be removed.
     */
    public View viewTvLogoff;

    public View viewBtnLogout;

    public View viewIvBack;

    public SetBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // The view is looked up once as a plain View, then castView checks its type for the field,
      // so a single lookup serves both the field and the click listener.
      view = finder.findRequiredView(source, R.id.tv_logoff, "field 'tvLogoff' and method 'onViewClicked'");
      target.tvLogoff = (TextView) finder.castView(view, R.id.tv_logoff, "field 'tvLogoff'");
      viewTvLogoff = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
      target.btnLogout = (Button) finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
      viewBtnLogout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back icon gets no field on the target; only its listener is wired here.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewIvBack = view;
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
      // this.target is nulled at the end of this method, so a repeated unbind reaches this check
      // and throws instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvLogoff = null;
      target.btnLogout = null;

      viewTvLogoff.setOnClickListener(null);
      viewTvLogoff = null;
      viewBtnLogout.setOnClickListener(null);
      viewBtnLogout = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
