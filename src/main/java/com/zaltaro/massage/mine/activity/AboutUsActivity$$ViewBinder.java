/*
 * Binds the about-us screen: the title and logo are looked up and stored in the activity's fields,
 * and the back button and three document links each get a debouncing listener that forwards to the
 * activity's onViewClicked. unbind clears the two fields, detaches the four listeners and nulls
 * the target, and throws if it is called again.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

/**
 * bind only constructs the unbinder; its constructor does all lookups immediately.
 */
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new AboutUsActivity$$ViewBinder.AboutUsActivityUnbinder<>(target, finder, source);
  }

  public static class AboutUsActivityUnbinder<T extends AboutUsActivity> implements Unbinder {
    public T target;

    public View ivBackView;

    public View tvUserProtocolView;

    public View tvPrivacyPoliciesView;

    public View tvResponsibilityView;

    public AboutUsActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The title and logo are display-only, so they are stored in the activity but never tracked
      // here.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
      // The four clickable views are not activity fields, so these unbinder references are the
      // only handle unbind has to remove their listeners.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
      tvUserProtocolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_privacy_policies, "method 'onViewClicked'");
      tvPrivacyPoliciesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_responsibility, "method 'onViewClicked'");
      tvResponsibilityView = view;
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
      // A null target means unbind already ran; throwing stops a double cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.ivLogo = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvUserProtocolView.setOnClickListener(null);
      tvUserProtocolView = null;
      tvPrivacyPoliciesView.setOnClickListener(null);
      tvPrivacyPoliciesView = null;
      tvResponsibilityView.setOnClickListener(null);
      tvResponsibilityView = null;

      this.target = null;
    }
  }
}
