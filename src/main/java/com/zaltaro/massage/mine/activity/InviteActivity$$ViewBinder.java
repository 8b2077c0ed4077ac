/*
 * Binds six InviteActivity views by id into the activity's fields and wires four clickable views
 * (back, invite list, save, share) to the single onViewClicked handler, which tells them apart by
 * view id. bind returns an InviteBinder whose constructor performs every lookup, and a missing
 * required id makes binding fail there. The binder keeps the four click sources in its own fields
 * because the activity has no fields for them; unbind uses them to remove the listeners before
 * clearing both sides.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InviteActivity$$ViewBinder.InviteBinder<>(target, finder, source);
  }

  /**
   * Owns the target reference and the four clicked views until unbind nulls them.
   */
  public static class InviteBinder<T extends InviteActivity> implements Unbinder {
    public T target;

    public View viewIvBack;

    public View viewTvInviteList;

    public View viewBtnSave;

    public View viewBtnShare;

    public InviteBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Lookup order follows the field declarations; a missing id throws with the quoted field
      // name as the description.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvInviteCode = finder.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
      target.ivQrCode = finder.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
      target.tvInvitedCount = finder.findRequiredViewAsType(source, R.id.tv_invited_count, "field 'tvInvitedCount'", TextView.class);
      target.svContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
      target.llOperate = finder.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
      // All four click bindings share the same pattern: find the view, remember it for unbind,
      // attach a debouncing listener that forwards the clicked view to onViewClicked.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewIvBack = view;
      // The debouncing listener ignores a click that arrives while a previous one is still
      // pending, so rapid taps on save or share start one action.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_invite_list, "method 'onViewClicked'");
      viewTvInviteList = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
      viewBtnSave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
      viewBtnShare = view;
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
      // A null target means unbind already ran, so calling it twice throws instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvInviteCode = null;
      target.ivQrCode = null;
      target.tvInvitedCount = null;
      target.svContent = null;
      target.llOperate = null;

      // Each listener is cleared on the same view it was set on, so the activity is no longer
      // reachable from these views.
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewTvInviteList.setOnClickListener(null);
      viewTvInviteList = null;
      viewBtnSave.setOnClickListener(null);
      viewBtnSave = null;
      viewBtnShare.setOnClickListener(null);
      viewBtnShare = null;

      // Clearing target last makes any later unbind call fail the check above.
      this.target = null;
    }
  }
}
