/*
 * Binds views from an activity's layout to that activity's fields, and later undoes the binding.
 * bind creates a Binding whose constructor looks up each required view by id through the Finder
 * and assigns it to the target. It also attaches click listeners to the empty-state layout and the
 * back button, and both call target.onViewClicked. The Binding keeps those two views so that
 * unbind can detach their listeners after nulling the target's fields.
 */
package com.zaltaro.massage.main.activity;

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

public class AllCommentActivity$$ViewBinder<T extends AllCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups and listener wiring happen in the Binding constructor, so every call
    // produces a fresh, fully wired binding.
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends AllCommentActivity> implements Unbinder {
    public T target;

    public View emptyLayoutView;

    /**
     * The back button has no field on the target, so this reference is the only way unbind can
     * reach it to remove its listener.
     */
    public View backView;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.srvComment = finder.findRequiredViewAsType(source, R.id.srv_comment, "field 'srvComment'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // One lookup serves as both a field and a click target, so the description names both for
      // the lookup's error message.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      emptyLayoutView = view;
      // The debouncing listener drops rapid repeated clicks before they reach the target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of silently
      // succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.srvComment = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;

      // Clearing the listeners drops the anonymous classes that capture the target, so the views
      // no longer refer to it.
      emptyLayoutView.setOnClickListener(null);
      emptyLayoutView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
