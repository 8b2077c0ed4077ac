/*
 * Binds DistributionActivity's title TextView and three clickable views (back, earnings
 * statistics, invite statistics) to the activity through ButterKnife, and later undoes that
 * binding. bind creates an InnerUnbinder whose constructor looks up each view by id in source,
 * stores the title on the target and sends every click to the target's onViewClicked. unbind
 * clears those references and listeners, so it must come after bind and only once.
 */
package com.zaltaro.massage.distribution.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class DistributionActivity$$ViewBinder<T extends DistributionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Lookup happens right away in the constructor, so a required view missing from source makes
    // bind fail instead of returning a partly bound unbinder.
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends DistributionActivity> implements Unbinder {
    public T target;

    /**
     * These view fields exist only so unbind can remove the listener from the same view instance
     * it was set on.
     */
    public View viewEarningsStatistics;

    public View viewInviteStatistics;

    public View viewBack;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // The local view is reused for each clickable id; it is copied to its own field before the
      // next lookup overwrites it.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_earnings_statistics, "method 'onViewClicked'");
      viewEarningsStatistics = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_invite_statistics, "method 'onViewClicked'");
      viewInviteStatistics = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target is the marker that unbind already ran, because the last step of this method
      // sets it.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");


      this.target.tvTitle = null;

      // Each listener is removed before its field is nulled, since the field is the only way left
      // to reach that view.
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewEarningsStatistics.setOnClickListener(null);
      viewEarningsStatistics = null;
      viewInviteStatistics.setOnClickListener(null);
      viewInviteStatistics = null;

      this.target = null;
    }
  }
}
