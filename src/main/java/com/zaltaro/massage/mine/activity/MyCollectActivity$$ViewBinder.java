/*
 * Binds the collection screen's title, tab strip and pager onto a MyCollectActivity and sends
 * back-button clicks to it through ButterKnife. The unbinder's constructor does every lookup,
 * fails if any required id is missing from the source, and keeps the back view so that unbind can
 * detach its listener. unbind clears the activity's fields and then its own target, so a second
 * call throws.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.SlidingImgTabLayout;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MyCollectUnbinder<>(target, finder, source);
  }

  public static class MyCollectUnbinder<T extends MyCollectActivity> implements Unbinder {
    public T target;

    public View ivBackView;

    public MyCollectUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.stbCollect = finder.findRequiredViewAsType(source, R.id.stb_collect, "field 'stbCollect'", SlidingImgTabLayout.class);
      target.vpCollect = finder.findRequiredViewAsType(source, R.id.vp_collect, "field 'vpCollect'", ViewPager.class);
      // iv_back is only a click target and not a field, so it is stored here just so unbind can
      // remove its listener.
      View view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Calls the no-argument onViewClicked, and the debouncing listener filters out rapid
          // repeated taps.
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.stbCollect = null;
      target.vpCollect = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;

      this.target = null;
    }
  }
}
