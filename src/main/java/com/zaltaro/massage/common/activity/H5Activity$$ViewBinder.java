/*
 * Binds H5Activity's title text, progress bar and web view from the layout, and routes clicks on
 * the back icon to onViewClicked. The constructor does all lookups at once and fails on a missing
 * or wrongly typed view. unbind nulls the fields, removes the back icon's listener and may run
 * only once per binder.
 */
package com.zaltaro.massage.common.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new H5Activity$$ViewBinder.H5Binder<>(target, finder, source);
  }

  public static class H5Binder<T extends H5Activity> implements Unbinder {
    public T target;

    /**
     * Only the back icon needs a reference here, since it is the only view whose click listener
     * must be removed.
     */
    public View viewIvBack;

    public H5Binder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.pbProgress = finder.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
      target.wvContent = finder.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.pbProgress = null;
      target.wvContent = null;

      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
