/*
 * Binds the invite list screen's views onto an InviteListActivity and connects two click targets
 * to it, using ButterKnife's Finder to look views up in the source. bind creates an
 * InviteListUnbinder, and its constructor does every lookup and sets every listener in one pass.
 * The unbinder keeps the two clicked views so that unbind can detach their listeners and clear the
 * activity's fields. unbind may run once per binding, and a second call throws.
 */
package com.zaltaro.massage.mine.activity;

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

public class InviteListActivity$$ViewBinder<T extends InviteListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InviteListUnbinder<>(target, finder, source);
  }

  public static class InviteListUnbinder<T extends InviteListActivity> implements Unbinder {
    public T target;

    public View llEmptyView;

    public View ivBackView;

    public InviteListUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
      target.srvInviteList = finder.findRequiredViewAsType(source, R.id.srv_invite_list, "field 'srvInviteList'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // The empty-state layout is both a field and a click target, so it is fetched once as a
      // plain View, cast for the field, and kept in llEmptyView for unbind.
      View view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      llEmptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // ll_empty and iv_back both call the same onViewClicked and pass the clicked view, so
          // the activity has to tell them apart by that view.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      ivBackView = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.llTitle = null;
      target.srvInviteList = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // anonymous listeners that captured the activity.
      llEmptyView.setOnClickListener(null);
      llEmptyView = null;
      ivBackView.setOnClickListener(null);
      ivBackView = null;

      this.target = null;
    }
  }
}
