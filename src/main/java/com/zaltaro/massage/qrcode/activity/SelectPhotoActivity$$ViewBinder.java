/*
 * Attaches the photo picker's title, done text, photo grid and empty view to the activity's
 * fields, and routes clicks on the done text and back icon to onViewClicked. The constructor binds
 * everything at once. unbind reverses it: it nulls the four fields, detaches both listeners and
 * clears the target.
 */
package com.zaltaro.massage.qrcode.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class SelectPhotoActivity$$ViewBinder<T extends SelectPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new SelectPhotoActivity$$ViewBinder.SelectPhotoBinder<>(target, finder, source);
  }

  public static class SelectPhotoBinder<T extends SelectPhotoActivity> implements Unbinder {
    public T target;

    /**
     * This is the same view as target.tvRight, kept here so unbind can remove its listener after
     * the field is nulled.
     */
    public View viewTvRight;

    public View viewIvBack;

    public SelectPhotoBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // The description names both the field and the method, so a missing id reports both uses of
      // the view.
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
      viewTvRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The grid's item clicks are not wired here; the activity sets its own item listener on
      // gvPhoto.
      target.gvPhoto = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'gvPhoto'", GridView.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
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
      // A binder can be unbound once; the second call finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvRight = null;
      target.gvPhoto = null;
      target.llEmpty = null;

      viewTvRight.setOnClickListener(null);
      viewTvRight = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
