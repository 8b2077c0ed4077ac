/*
 * Binds a ServiceItemActivity layout's views to its fields and click handler. The constructor of
 * ServiceItemBinding looks up each view by id, fills the target's fields, and routes clicks on
 * ll_empty and iv_back to target.onViewClicked through debounced listeners. unbind reverses this
 * and may run only once per binding.
 */
package com.zaltaro.massage.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ServiceItemActivity$$ViewBinder<T extends ServiceItemActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ServiceItemBinding<>(target, finder, source);
  }

  /**
   * Holds the target and both clickable views so unbind can detach their listeners; iv_back has no
   * field on the target, so this is its only reference.
   */
  public static class ServiceItemBinding<T extends ServiceItemActivity> implements Unbinder {
    public T target;

    public View viewLlEmpty;

    public View viewIvBack;

    public ServiceItemBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the quoted description if the id is absent from source, so
      // binding stops at the first missing view.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.srvItem = finder.findRequiredViewAsType(source, R.id.srv_item, "field 'srvItem'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // A single lookup serves both the llEmpty field and its click handler.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      viewLlEmpty = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end, so a second unbind call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.srvItem = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;

      // Removing the listeners drops the anonymous classes that capture target.
      viewLlEmpty.setOnClickListener(null);
      viewLlEmpty = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
