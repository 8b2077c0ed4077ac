/*
 * Connects the earnings statistics screen to its layout. bind returns a Binding whose constructor
 * finds seven views in the source and stores each one in a field of the activity. It also wires
 * the empty-state layout and the back button to the activity's onViewClicked. The Binding keeps
 * the target and both clicked views so that unbind can later null every stored field, remove both
 * listeners and mark itself used. unbind works only after the constructor has run, and only once.
 */
package com.zaltaro.massage.platform.activity;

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

public class PlatformEarningsStatisticsActivity$$ViewBinder<T extends PlatformEarningsStatisticsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new Binding, so every bind runs the lookups and listener setup again.
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends PlatformEarningsStatisticsActivity> implements Unbinder {
    public T target;

    /**
     * Both view fields are kept only so that unbind can remove the click listeners set in the
     * constructor.
     */
    public View emptyView;

    public View backView;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvTotalEarnings = finder.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'tvTotalEarnings'", TextView.class);
      target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
      target.srvList = finder.findRequiredViewAsType(source, R.id.srv_list, "field 'srvList'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // One lookup both fills llEmpty and makes it clickable. The message string names the field
      // and the method for the error raised when the id is missing.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      emptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back button gets no activity field. Both listeners pass the tapped view to the same
      // onViewClicked, which must tell the two apart by that view.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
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
      // A second unbind fails here instead of touching views and listeners that are already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.tvTotalEarnings = null;
      target.llTitle = null;
      target.srvList = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;

      emptyView.setOnClickListener(null);
      emptyView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
