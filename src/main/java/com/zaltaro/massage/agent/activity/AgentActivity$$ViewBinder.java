/*
 * Binds AgentActivity's view fields and click handling through ButterKnife. bind creates an
 * AgentBinder, whose constructor looks up each required view in the source and stores it in the
 * activity's fields. It also routes clicks on the three tabs, the empty-state layout and the back
 * button to onViewClicked. The binder keeps its own references to those five clickable views so
 * unbind can detach their listeners. unbind clears every bound field on the activity and then its
 * own target, so it may run only once per bind; a second call throws IllegalStateException.
 */
package com.zaltaro.massage.agent.activity;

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

/**
 * Each bind call returns a fresh AgentBinder, which holds the bindings until unbind.
 */
public class AgentActivity$$ViewBinder<T extends AgentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new AgentActivity$$ViewBinder.AgentBinder<>(target, finder, source);
  }

  public static class AgentBinder<T extends AgentActivity> implements Unbinder {
    /**
     * Becomes null after unbind, and the check in unbind relies on this.
     */
    public T target;

    /**
     * Kept only so unbind can remove the listener set on this view; the same holds for the other
     * four view fields.
     */
    public View viewTvTabEarnings;

    public View viewTvTabInvite;

    public View viewTvTabInviteOrder;

    public View viewLlEmpty;

    public View viewIvBack;

    public AgentBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the id is absent or the view is not the given type. The
      // quoted text names the field in that error message.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvTotalEarnings = finder.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'tvTotalEarnings'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_tab_earnings, "field 'tvTabEarnings' and method 'onViewClicked'");
      target.tvTabEarnings = (TextView) finder.castView(view, R.id.tv_tab_earnings, "field 'tvTabEarnings'");
      viewTvTabEarnings = view;
      // DebouncingOnClickListener filters repeated clicks that arrive in quick succession. p0 is
      // the tapped view, which lets onViewClicked tell the sources apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_tab_invite, "field 'tvTabInvite' and method 'onViewClicked'");
      target.tvTabInvite = (TextView) finder.castView(view, R.id.tv_tab_invite, "field 'tvTabInvite'");
      viewTvTabInvite = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_tab_invite_order, "field 'tvTabInviteOrder' and method 'onViewClicked'");
      target.tvTabInviteOrder = (TextView) finder.castView(view, R.id.tv_tab_invite_order, "field 'tvTabInviteOrder'");
      viewTvTabInviteOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.llEarningsTitle = finder.findRequiredViewAsType(source, R.id.ll_earnings_title, "field 'llEarningsTitle'", LinearLayout.class);
      target.llInviteTitle = finder.findRequiredViewAsType(source, R.id.ll_invite_title, "field 'llInviteTitle'", LinearLayout.class);
      target.llInviteOrderTitle = finder.findRequiredViewAsType(source, R.id.ll_invite_order_title, "field 'llInviteOrderTitle'", LinearLayout.class);
      target.srvList = finder.findRequiredViewAsType(source, R.id.srv_list, "field 'srvList'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      viewLlEmpty = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back button has a click binding but no field, so it is referenced only through
      // viewIvBack.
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
      // The target is null only after an earlier unbind, so a second unbind fails here instead of
      // reaching null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Drops the activity's references to every bound view.
      target.tvTitle = null;
      target.tvTotalEarnings = null;
      target.tvTabEarnings = null;
      target.tvTabInvite = null;
      target.tvTabInviteOrder = null;
      target.llEarningsTitle = null;
      target.llInviteTitle = null;
      target.llInviteOrderTitle = null;
      target.srvList = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // listener objects that reach the activity.
      viewTvTabEarnings.setOnClickListener(null);
      viewTvTabEarnings = null;
      viewTvTabInvite.setOnClickListener(null);
      viewTvTabInvite = null;
      viewTvTabInviteOrder.setOnClickListener(null);
      viewTvTabInviteOrder = null;
      viewLlEmpty.setOnClickListener(null);
      viewLlEmpty = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
