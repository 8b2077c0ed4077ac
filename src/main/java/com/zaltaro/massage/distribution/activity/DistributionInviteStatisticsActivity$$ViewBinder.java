/*
 * Binds DistributionInviteStatisticsActivity's title text, title bar, SuperRecyclerView list,
 * empty-state picture and tip text, and empty-state container to its fields. Clicks on the empty
 * container and on the back button both go to the target's onViewClicked. unbind nulls each field,
 * removes both listeners and drops the target, and a second call throws.
 */
package com.zaltaro.massage.distribution.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class DistributionInviteStatisticsActivity$$ViewBinder<T extends DistributionInviteStatisticsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends DistributionInviteStatisticsActivity> implements Unbinder {
    public T target;

    public View viewEmpty;

    public View viewBack;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
      target.srvList = finder.findRequiredViewAsType(source, R.id.srv_list, "field 'srvList'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // llEmpty is both a field and a click source, so the view is found once, cast to the field's
      // type for the target, and the same instance is kept for the listener.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      viewEmpty = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is nulled at the end of unbind, so a null here means the bindings were already
      // cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");


      // Every field set in the constructor is nulled here, so the activity holds no view
      // references after unbind.
      this.target.tvTitle = null;
      this.target.llTitle = null;
      this.target.srvList = null;
      this.target.tipPic = null;
      this.target.tvTip = null;
      this.target.llEmpty = null;

      // Listeners are removed through the kept views before those references are dropped, since
      // nothing else points to them afterward.
      viewEmpty.setOnClickListener(null);
      viewEmpty = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}
