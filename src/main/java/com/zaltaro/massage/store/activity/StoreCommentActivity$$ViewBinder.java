/*
 * Looks up the store comment screen's views from a Finder source and stores them in the activity's
 * fields. It also sends taps on four views to the activity's single onClick method. bind only
 * creates an ActivityViewBinding, whose constructor does every lookup and listener setup at once.
 * The binding keeps the four clickable views so that unbind can detach their listeners and then
 * null the activity's view fields, and unbind may run only once.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.FlowLayout;

/**
 * The type bound limits binding to StoreCommentActivity or its subclasses, which is what lets the
 * constructor assign the activity's view fields directly.
 */
public class StoreCommentActivity$$ViewBinder<T extends StoreCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookup work runs in the constructor, and the returned Unbinder is the only handle for
    // releasing these bindings later.
    return new ActivityViewBinding<>(target, finder, source);
  }

  public static class ActivityViewBinding<T extends StoreCommentActivity> implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields, and set to null afterwards to mark this
     * binding as released.
     */
    public T target;

    /**
     * The clickable views are held here as well, because the back button has no field on the
     * activity, so unbind could not reach it through target.
     */
    public View viewAddImg;

    public View viewAnonymous;

    public View viewSubmit;

    public View viewBack;

    public ActivityViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails if the id is missing or the view has the wrong type, and the
      // description string names the field in that error, so the layout must contain every one of
      // these ids.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.rbTotalScore = finder.findRequiredViewAsType(source, R.id.rb_total_score, "field 'rbTotalScore'", RatingBar.class);
      target.tvTotalScore = finder.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
      target.rbTechScore = finder.findRequiredViewAsType(source, R.id.rb_tech_score, "field 'rbTechScore'", RatingBar.class);
      target.tvTechScore = finder.findRequiredViewAsType(source, R.id.tv_tech_score, "field 'tvTechScore'", TextView.class);
      target.rbServiceScore = finder.findRequiredViewAsType(source, R.id.rb_service_score, "field 'rbServiceScore'", RatingBar.class);
      target.tvServiceScore = finder.findRequiredViewAsType(source, R.id.tv_service_score, "field 'tvServiceScore'", TextView.class);
      target.edtComment = finder.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
      // When a view is both a field and a click source, it is found once, then cast for the field
      // and kept for listener removal.
      view = finder.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onClick'");
      target.ivAddImg = (ImageView) finder.castView(view, R.id.iv_add_img, "field 'ivAddImg'");
      viewAddImg = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener calls the same target.onClick, so that method has to tell the views
          // apart by id.
          target.onClick(v);
        }
      });
      target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
      view = finder.findRequiredView(source, R.id.tv_anonymous, "field 'tvAnonymous' and method 'onClick'");
      target.tvAnonymous = (TextView) finder.castView(view, R.id.tv_anonymous, "field 'tvAnonymous'");
      viewAnonymous = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.rvMassagist = finder.findRequiredViewAsType(source, R.id.rv_massagist, "field 'rvMassagist'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      viewSubmit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The back view is bound only for clicks and is not stored on the activity.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.rbTotalScore = null;
      target.tvTotalScore = null;
      target.rbTechScore = null;
      target.tvTechScore = null;
      target.rbServiceScore = null;
      target.tvServiceScore = null;
      target.edtComment = null;
      target.ivAddImg = null;
      target.flImg = null;
      target.tvAnonymous = null;
      target.rvMassagist = null;
      target.btnSubmit = null;

      // Removing the listeners drops their references to the activity, so views that outlive it do
      // not keep it reachable.
      viewAddImg.setOnClickListener(null);
    viewAddImg = null;
    viewAnonymous.setOnClickListener(null);
    viewAnonymous = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

      // This is cleared last so the null check at the top catches repeated calls.
      this.target = null;
    }
  }
}
