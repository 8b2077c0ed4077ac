/*
 * Looks up the views of the FeedbackRecordActivity layout by resource id, stores them in the
 * activity's fields, and sends clicks on the empty-state container and the back button to the
 * activity's onViewClicked. bind creates a FeedbackBinder, whose constructor does every lookup at
 * once, and the returned Unbinder later clears those fields and listeners. The binder keeps the
 * two clickable views itself so that unbind can detach their listeners, and unbind may run only
 * once after each bind.
 */
package com.zaltaro.massage.mine.activity;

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
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FeedbackRecordActivity$$ViewBinder<T extends FeedbackRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FeedbackRecordActivity$$ViewBinder.FeedbackBinder<>(target, finder, source);
  }

  /**
   * Holds the activity and the two click sources from construction until unbind.
   */
  public static class FeedbackBinder<T extends FeedbackRecordActivity> implements Unbinder {
    public T target;

    public View viewLlEmpty;

    public View viewIvBack;

    public FeedbackBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an error naming the quoted field when the id is absent
      // from source, so a layout missing any of these ids stops binding at that line.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.srvRecord = finder.findRequiredViewAsType(source, R.id.srv_record, "field 'srvRecord'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // llEmpty is both a field and a click source, so it is fetched untyped once, then cast for
      // the field, and the same view is kept for unbind.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      viewLlEmpty = view;
      // The debouncing listener drops a click that arrives while an earlier one is still pending,
      // so a double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      // The back button has no activity field; viewIvBack is the only reference to it.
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
      // target doubles as the bound flag: a second unbind finds it null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.srvRecord = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;

      // Listeners are removed before the view references are dropped, so the views no longer call
      // into the activity.
      viewLlEmpty.setOnClickListener(null);
      viewLlEmpty = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
