/*
 * Connects a HomeFragment to its inflated views. bind creates a HomeFragmentBinding, whose
 * constructor looks up each required view by id in source and stores it in the matching target
 * field. It also routes clicks on the empty-state layout to target.onClick. unbind reverses this
 * and may run only once per binding.
 */
package com.zaltaro.massage.main.fragment;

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
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HomeFragmentBinding<>(target, finder, source);
  }

  public static class HomeFragmentBinding<T extends HomeFragment> implements Unbinder {
    public T target;

    /**
     * Keeps the ll_empty view so unbind can still detach its listener after target.llEmpty has
     * been nulled.
     */
    public View emptyView;

    public HomeFragmentBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.srvItem = finder.findRequiredViewAsType(source, R.id.srv_item, "field 'srvItem'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // One lookup serves both the llEmpty field and the click handler, so the description names
      // both. If the id is missing from source, ButterKnife reports the failure with this text.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onClick'");
      target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      emptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag. It is cleared last, so a second unbind stops here
      // instead of dereferencing emptyView, which is null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srvItem = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;
      target.frLoading = null;

      // Removing the listener drops the anonymous listener's captured reference to target.
      emptyView.setOnClickListener(null);
      emptyView = null;

      this.target = null;
    }
  }
}
