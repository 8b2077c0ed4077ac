/*
 * Binds the feedback form's views into a FeedbackActivity and routes clicks on the record button,
 * the add-image icon, the submit button and the back icon to its onViewClicked. bind returns a
 * FeedbackBinder whose constructor performs every lookup at once and fails on any missing or
 * wrongly typed view. unbind then nulls the seven fields and removes the four listeners.
 * ExplainActivity's binder extends this class and calls its bind first, so changes here affect
 * both screens.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.FlowLayout;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FeedbackActivity$$ViewBinder.FeedbackBinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four clicked views so unbind can detach their listeners; one instance
   * serves one bind.
   */
  public static class FeedbackBinder<T extends FeedbackActivity> implements Unbinder {
    public T target;

    public View viewTvRight;

    public View viewIvAddImg;

    public View viewBtnSubmit;

    public View viewIvBack;

    public FeedbackBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
      target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
      viewTvRight = view;
      // Each DebouncingOnClickListener ignores rapid repeated taps across all bound views.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.flType = finder.findRequiredViewAsType(source, R.id.fl_type, "field 'flType'", FlowLayout.class);
      target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
      target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
      // Looked up once as a View and then cast, because the same view backs both the ivAddImg
      // field and a click listener.
      view = finder.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onViewClicked'");
      target.ivAddImg = (ImageView) finder.castView(view, R.id.iv_add_img, "field 'ivAddImg'");
      viewIvAddImg = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
      target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      viewBtnSubmit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back icon has no field on the activity, only a click handler, so only the binder keeps
      // a reference to it.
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
      // Fails on a second call, since the first one cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvRight = null;
      target.flType = null;
      target.edtContent = null;
      target.flImg = null;
      target.ivAddImg = null;
      target.btnSubmit = null;

      viewTvRight.setOnClickListener(null);
      viewTvRight = null;
      viewIvAddImg.setOnClickListener(null);
      viewIvAddImg = null;
      viewBtnSubmit.setOnClickListener(null);
      viewBtnSubmit = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
