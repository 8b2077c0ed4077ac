/*
 * Binds CropImageActivity's title, confirm button and image view from the inflated layout. Clicks
 * on the confirm button and the back icon go to the activity's onViewClicked. bind hands the work
 * to CropBinder, whose constructor looks up every view at once and fails on a missing or wrongly
 * typed one. Its unbind clears the fields and listeners again and may run only once.
 */
package com.zaltaro.massage.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class CropImageActivity$$ViewBinder<T extends CropImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new CropImageActivity$$ViewBinder.CropBinder<>(target, finder, source);
  }

  public static class CropBinder<T extends CropImageActivity> implements Unbinder {
    public T target;

    /**
     * Kept so unbind can remove the click listener; the same view is also stored in
     * target.tvRight.
     */
    public View viewTvRight;

    public View viewIvBack;

    public CropBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // Looked up as a plain View first because it serves both the field and the click handler;
      // castView then checks the TextView type.
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
      viewTvRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.ivCrop = finder.findRequiredViewAsType(source, R.id.iv_crop, "field 'ivCrop'", ImageView.class);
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
      // A second unbind finds no target left and throws, so each binder is cleared exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvRight = null;
      target.ivCrop = null;

      viewTvRight.setOnClickListener(null);
      viewTvRight = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
