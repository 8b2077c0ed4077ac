/*
 * Wires the massagist-collect fragment's views. The constructor finds each required view in the
 * source and stores it in the fragment's fields. It also attaches a debounced click listener to
 * the empty-state layout that forwards taps to onViewClicked. unbind reverses this by nulling
 * those fields, removing the listener and dropping the target, so it can run only once per bind.
 */
package com.zaltaro.massage.mine.fragment;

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

public class MassagistCollectFragment$$ViewBinder<T extends com.zaltaro.massage.mine.fragment.MassagistCollectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FragmentBinder<>(target, finder, source);
  }

  public static class FragmentBinder<T extends com.zaltaro.massage.mine.fragment.MassagistCollectFragment> implements Unbinder {
    public T target;

    /**
     * Kept so unbind can remove the click listener from the same view after the fragment's own
     * llEmpty field has been cleared.
     */
    public View llEmptyView;

    public FragmentBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.srvMassagist = finder.findRequiredViewAsType(source, R.id.srv_massagist, "field 'srvMassagist'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // The empty layout is fetched as a plain View first because it serves both as the fragment's
      // llEmpty field and as the click source.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      llEmptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binder can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srvMassagist = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;
      target.frLoading = null;

      llEmptyView.setOnClickListener(null);
      llEmptyView = null;

      this.target = null;
    }
  }
}
