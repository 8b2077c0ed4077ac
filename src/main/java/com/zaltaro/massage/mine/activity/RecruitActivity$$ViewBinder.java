/*
 * Connects a RecruitActivity instance to its layout. bind creates a RecruitBinding, whose
 * constructor looks up each view by resource id, stores it in the activity's fields, and attaches
 * debounced click listeners that all forward to the activity's onViewClicked. The binding keeps
 * its own references to the five clickable views so unbind can detach their listeners later.
 * unbind nulls every field and listener it set and then clears its target, so it can succeed only
 * once per binding.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;

public class RecruitActivity$$ViewBinder<T extends RecruitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call returns a new binding, and the returned Unbinder is the only handle for undoing
    // this bind.
    return new RecruitBinding<>(target, finder, source);
  }

  public static class RecruitBinding<T extends RecruitActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can remove the listener; the activity field for the same view is cleared
     * separately.
     */
    public View getAuthCodeView;

    public View headAddView;

    public View applyView;

    public View backView;

    public View deleteView;

    public RecruitBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // The description string is used in the finder's error message when the id is missing or the
      // view has a different type.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      target.edtAuthCode = finder.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'edtAuthCode'", EditText.class);
      View view;
      // A single lookup serves both the field and the click handler, and castView then types that
      // same view for tvGetAuthCode instead of searching twice.
      view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onViewClicked'");
      target.tvGetAuthCode = finder.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'");
      getAuthCodeView = view;
      // Every listener passes the clicked view to the same onViewClicked, and that view is the
      // only sign of which of the five views fired.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
      target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
      headAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.sdvHead = finder.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
      target.rlHead = finder.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
      target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
      applyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.edtIdNo = finder.findRequiredViewAsType(source, R.id.edt_id_no, "field 'edtIdNo'", EditText.class);
      target.llIdNo = finder.findRequiredViewAsType(source, R.id.ll_id_no, "field 'llIdNo'", LinearLayout.class);
      // The back and delete views have no activity field, so this binding holds the only reference
      // used to remove their listeners.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
      deleteView = view;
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
      // A second unbind finds target already null and throws here instead of touching view fields
      // that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.edtName = null;
      target.edtMobile = null;
      target.edtAuthCode = null;
      target.tvGetAuthCode = null;
      target.ivAdd = null;
      target.sdvHead = null;
      target.rlHead = null;
      target.btnApply = null;
      target.tvTips = null;
      target.edtIdNo = null;
      target.llIdNo = null;

      // The listeners reach the activity through their captured target, so removing them cuts that
      // reference from the views.
      getAuthCodeView.setOnClickListener(null);
      getAuthCodeView = null;
      headAddView.setOnClickListener(null);
      headAddView = null;
      applyView.setOnClickListener(null);
      applyView = null;
      backView.setOnClickListener(null);
      backView = null;
      deleteView.setOnClickListener(null);
      deleteView = null;

      // Cleared last, which is what makes any later unbind call fail at the null check.
      this.target = null;
    }
  }
}
