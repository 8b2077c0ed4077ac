/*
 * Binds the views of a massagist detail layout to fields of a MassagistDetailActivity and sends
 * clicks on six of those views to its onViewClicked method. bind creates a Binding whose
 * constructor looks up each view by id in source through the Finder, stores it in the matching
 * field of the target, and installs a debouncing click listener on the clickable views while
 * keeping its own reference to each one. unbind undoes this: it nulls the activity's fields,
 * removes every listener it installed and drops the target. The calls must come in that order,
 * with unbind called at most once per Binding, because a second unbind throws.
 */
package com.zaltaro.massage.massagist.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.view.FlowLayout;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MassagistDetailActivity$$ViewBinder<T extends MassagistDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every call builds a new Binding, which holds on to the target until its unbind runs.
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends MassagistDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, and unbind uses that null to detect that it has already run.
     */
    public T target;

    /**
     * These six references exist only so unbind can detach the listeners it installed; iv_back and
     * iv_certificates_auth have no field on the activity, so these references are the only handles
     * kept for them.
     */
    public View viewHeadportrait;

    public View viewUserComment;

    public View viewAllComments;

    public View viewStore;

    public View viewBack;

    public View viewCertificatesAuth;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails if the id is not found in source; the quoted text names the field
      // or method that needed the view, for that error message.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // A single lookup serves both the field and the click listener, and castView then converts
      // the view to the field's declared type.
      view = finder.findRequiredView(source, R.id.sdv_headportrait, "field 'sdvHeadportrait' and method 'onViewClicked'");
      target.sdvHeadportrait = finder.castView(view, R.id.sdv_headportrait, "field 'sdvHeadportrait'");
      viewHeadportrait = view;
      // The debouncing listener drops a repeat click that arrives before the earlier click has
      // been handled, so a quick double tap does not open a screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All six listeners call the same onViewClicked with the tapped view, so the activity
          // has to branch on that view's id.
          target.onViewClicked(p0);
        }
      });
      target.tvMassagistName = finder.findRequiredViewAsType(source, R.id.tv_massagist_name, "field 'tvMassagistName'", TextView.class);
      target.tvFansCount = finder.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
      target.tvOrderCount = finder.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
      target.tvCommentScore = finder.findRequiredViewAsType(source, R.id.tv_comment_score, "field 'tvCommentScore'", TextView.class);
      target.tvMassagistIntroduce = finder.findRequiredViewAsType(source, R.id.tv_massagist_introduce, "field 'tvMassagistIntroduce'", TextView.class);
      target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
      target.srvItem = finder.findRequiredViewAsType(source, R.id.srv_item, "field 'srvItem'", SuperRecyclerView.class);
      target.llComment = finder.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ll_user_comment, "field 'llUserComment' and method 'onViewClicked'");
      target.llUserComment = finder.castView(view, R.id.ll_user_comment, "field 'llUserComment'");
      viewUserComment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.rvComment = finder.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", SuperRecyclerView.class);
      view = finder.findRequiredView(source, R.id.ll_all_comments, "field 'llAllComments' and method 'onViewClicked'");
      target.llAllComments = finder.castView(view, R.id.ll_all_comments, "field 'llAllComments'");
      viewAllComments = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvCommentCount = finder.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
      target.tvOrderNotes = finder.findRequiredViewAsType(source, R.id.tv_order_notes, "field 'tvOrderNotes'", TextView.class);
      // viewBg is a plain View, so no cast or type check is needed.
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      target.llScore = finder.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
      target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_store, "field 'llStore' and method 'onViewClicked'");
      target.llStore = finder.castView(view, R.id.ll_store, "field 'llStore'");
      viewStore = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // This view is looked up only to attach a listener; nothing is stored on the activity, but a
      // missing id still makes binding fail.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_certificates_auth, "method 'onViewClicked'");
      viewCertificatesAuth = view;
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
      // Guards against a double unbind, because the field and listener clearing below would
      // otherwise run a second time on references that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this point the activity's view fields read as null, so code that runs after unbind
      // must not touch them.
      target.tvTitle = null;
      target.sdvHeadportrait = null;
      target.tvMassagistName = null;
      target.tvFansCount = null;
      target.tvOrderCount = null;
      target.tvCommentScore = null;
      target.tvMassagistIntroduce = null;
      target.flImg = null;
      target.srvItem = null;
      target.llComment = null;
      target.llUserComment = null;
      target.rvComment = null;
      target.llAllComments = null;
      target.tvCommentCount = null;
      target.tvOrderNotes = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;
      target.llContent = null;
      target.llScore = null;
      target.tvStoreName = null;
      target.llStore = null;

      // Listeners are removed because each one captures target, and a view that outlives the
      // activity would otherwise keep it reachable.
      viewHeadportrait.setOnClickListener(null);
      viewHeadportrait = null;
      viewUserComment.setOnClickListener(null);
      viewUserComment = null;
      viewAllComments.setOnClickListener(null);
      viewAllComments = null;
      viewStore.setOnClickListener(null);
      viewStore = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewCertificatesAuth.setOnClickListener(null);
      viewCertificatesAuth = null;

      // Cleared last, so a later unbind fails at the guard above.
      this.target = null;
    }
  }
}
