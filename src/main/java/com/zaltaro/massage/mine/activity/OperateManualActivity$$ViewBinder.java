/*
 * Binds the operating manual screen's title and scalable image view onto an OperateManualActivity
 * and sends back-button clicks to its onViewClicked. All lookups happen in the unbinder's
 * constructor and fail if a required id is absent. Only the back view is kept, so that its
 * listener can be detached later.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.SubsamplingScaleImageView;

public class OperateManualActivity$$ViewBinder<T extends OperateManualActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new OperateManualUnbinder<>(target, finder, source);
  }

  public static class OperateManualUnbinder<T extends OperateManualActivity> implements Unbinder {
    public T target;

    public View ivBackView;

    public OperateManualUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.sdvItem = finder.findRequiredViewAsType(source, R.id.sdv_item, "field 'sdvItem'", SubsamplingScaleImageView.class);
      View view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A binding can be released only once, because this.target is cleared below and a second
      // call to unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.sdvItem = null;

      // Clearing the listener drops the anonymous class that captured the activity before the view
      // reference is released.
      ivBackView.setOnClickListener(null);
      ivBackView = null;

      this.target = null;
    }
  }
}
