/*
 * Binds the views of an item detail screen's layout onto an ItemDetailActivity and routes their
 * clicks to it, using ButterKnife's Finder and Unbinder contracts. bind creates a
 * ButterKnifeUnbinder, and all lookup and listener wiring happens in that object's constructor, in
 * one pass over the resource ids. Ten clickable views get a DebouncingOnClickListener that
 * forwards to the target's single onViewClicked handler. The unbinder keeps the target and those
 * ten views, so that unbind can later null the target's fields, detach every listener, and mark
 * itself cleared.
 */
package com.zaltaro.massage.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;
import com.zaltaro.massage.view.MyScrollview;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.zaltaro.massage.view.SubsamplingScaleImageView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Typed binder for ItemDetailActivity and its subclasses; it holds no state of its own, so each
 * bind call yields an independent unbinder.
 */
public class ItemDetailActivity$$ViewBinder<T extends ItemDetailActivity> implements ViewBinder<T> {
  /**
   * Lookup needs no extra step here, because the unbinder's constructor does all of it; source is
   * whatever object the Finder searches for views.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ButterKnifeUnbinder<>(target, finder, source);
  }

  /**
   * Owns one binding's state: the target plus every view that received a click listener, which
   * unbind needs in order to remove those listeners.
   */
  public static class ButterKnifeUnbinder<T extends ItemDetailActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and checks it first, so this field doubles as
     * the "already cleared" flag.
     */
    public T target;

    /**
     * The fields from here to ivBackView each hold a view that got a click listener; the target's
     * own fields are nulled on unbind, so these separate references are what let the listeners be
     * removed afterwards.
     */
    public View rlItemDetailView;

    public View rlTopItemDetailView;

    public View rlUserCommentView;

    public View rlTopUserCommentView;

    public View rlBuyNotesView;

    public View rlTopBuyNotesView;

    public View llUserCommentView;

    public View llAllCommentsView;

    public View btnSelectMassagistView;

    /**
     * The back view is wired only for clicks and has no matching field on the target, so this is
     * the sole reference kept to it.
     */
    public View ivBackView;

    /**
     * Every lookup is "required", so if the layout lacks any listed id the constructor fails
     * partway, and the quoted description names the field or method that needed it; views bound
     * before that point stay assigned.
     */
    public ButterKnifeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each view that takes a listener, since the listener, the target field and the
      // saved reference all need the same found view.
      View view;
      // findRequiredViewAsType finds the view and casts it to the given class, so a view of the
      // wrong type fails here and not later in the activity.
      target.sdvItem = finder.findRequiredViewAsType(source, R.id.sdv_item, "field 'sdvItem'", SimpleDraweeView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
      target.tvOrderCount = finder.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
      target.tvItemDetail = finder.findRequiredViewAsType(source, R.id.tv_item_detail, "field 'tvItemDetail'", TextView.class);
      target.tvTopItemDetail = finder.findRequiredViewAsType(source, R.id.tv_top_item_detail, "field 'tvTopItemDetail'", TextView.class);
      // These are bound as plain View with no cast, since the target only needs the base type.
      target.vwItemDetail = finder.findRequiredView(source, R.id.vw_item_detail, "field 'vwItemDetail'");
      target.vwTopItemDetail = finder.findRequiredView(source, R.id.vw_top_item_detail, "field 'vwTopItemDetail'");
      // The description names both the field and onViewClicked, so a missing view reports every
      // binding that depends on it.
      view = finder.findRequiredView(source, R.id.rl_item_detail, "field 'rlItemDetail' and method 'onViewClicked'");
      // castView casts the already-found view to the target field's type, which is inferred from
      // the assignment.
      target.rlItemDetail = finder.castView(view, R.id.rl_item_detail, "field 'rlItemDetail'");
      rlItemDetailView = view;
      // The debouncing listener filters rapid repeat clicks before calling doClick; every such
      // listener forwards to the same handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // The handler receives the clicked view itself, so onViewClicked can tell the ten
          // sources apart.
          target.onViewClicked(clickedView);
        }
      });
      // Each section has a second "top" variant (text, underline view and clickable row), bound
      // and wired the same way as the first; both rows call the same handler.
      view = finder.findRequiredView(source, R.id.rl_top_item_detail, "field 'rlTopItemDetail' and method 'onViewClicked'");
      target.rlTopItemDetail = finder.castView(view, R.id.rl_top_item_detail, "field 'rlTopItemDetail'");
      rlTopItemDetailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.tvUserComment = finder.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'tvUserComment'", TextView.class);
      target.tvTopUserComment = finder.findRequiredViewAsType(source, R.id.tv_top_user_comment, "field 'tvTopUserComment'", TextView.class);
      target.vwUserComment = finder.findRequiredView(source, R.id.vw_user_comment, "field 'vwUserComment'");
      target.vwTopUserComment = finder.findRequiredView(source, R.id.vw_top_user_comment, "field 'vwTopUserComment'");
      view = finder.findRequiredView(source, R.id.rl_user_comment, "field 'rlUserComment' and method 'onViewClicked'");
      target.rlUserComment = finder.castView(view, R.id.rl_user_comment, "field 'rlUserComment'");
      rlUserCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_top_user_comment, "field 'rlTopUserComment' and method 'onViewClicked'");
      target.rlTopUserComment = finder.castView(view, R.id.rl_top_user_comment, "field 'rlTopUserComment'");
      rlTopUserCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.tvBuyNotes = finder.findRequiredViewAsType(source, R.id.tv_buy_notes, "field 'tvBuyNotes'", TextView.class);
      target.tvTopBuyNotes = finder.findRequiredViewAsType(source, R.id.tv_top_buy_notes, "field 'tvTopBuyNotes'", TextView.class);
      target.vwBuyNotes = finder.findRequiredView(source, R.id.vw_buy_notes, "field 'vwBuyNotes'");
      target.vwTopBuyNotes = finder.findRequiredView(source, R.id.vw_top_buy_notes, "field 'vwTopBuyNotes'");
      view = finder.findRequiredView(source, R.id.rl_buy_notes, "field 'rlBuyNotes' and method 'onViewClicked'");
      target.rlBuyNotes = finder.castView(view, R.id.rl_buy_notes, "field 'rlBuyNotes'");
      rlBuyNotesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_top_buy_notes, "field 'rlTopBuyNotes' and method 'onViewClicked'");
      target.rlTopBuyNotes = finder.castView(view, R.id.rl_top_buy_notes, "field 'rlTopBuyNotes'");
      rlTopBuyNotesView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      // From here the bindings are plain lookups with no listeners, apart from llUserComment,
      // llAllComments, btnSelectMassagist and the back view.
      target.llTab = finder.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
      target.llTopTab = finder.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'llTopTab'", LinearLayout.class);
      target.llDetail = finder.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
      target.llProgress = finder.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
      target.tvPosture = finder.findRequiredViewAsType(source, R.id.tv_posture, "field 'tvPosture'", TextView.class);
      target.tvServiceLength = finder.findRequiredViewAsType(source, R.id.tv_service_length, "field 'tvServiceLength'", TextView.class);
      target.tvGoodsSupply = finder.findRequiredViewAsType(source, R.id.tv_goods_supply, "field 'tvGoodsSupply'", TextView.class);
      target.tvCharacteristic = finder.findRequiredViewAsType(source, R.id.tv_characteristic, "field 'tvCharacteristic'", TextView.class);
      target.tvWarning = finder.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
      // Bound as SubsamplingScaleImageView, not SimpleDraweeView, so the target field must be
      // declared with that type.
      target.sdvDetail = finder.findRequiredViewAsType(source, R.id.sdv_detail, "field 'sdvDetail'", SubsamplingScaleImageView.class);
      target.llComment = finder.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ll_user_comment, "field 'llUserComment' and method 'onViewClicked'");
      target.llUserComment = finder.castView(view, R.id.ll_user_comment, "field 'llUserComment'");
      llUserCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.rvComment = finder.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", SuperRecyclerView.class);
      view = finder.findRequiredView(source, R.id.ll_all_comments, "field 'llAllComments' and method 'onViewClicked'");
      target.llAllComments = finder.castView(view, R.id.ll_all_comments, "field 'llAllComments'");
      llAllCommentsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.tvOrderNotes = finder.findRequiredViewAsType(source, R.id.tv_order_notes, "field 'tvOrderNotes'", TextView.class);
      target.svContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", MyScrollview.class);
      view = finder.findRequiredView(source, R.id.btn_select_massagist, "field 'btnSelectMassagist' and method 'onViewClicked'");
      target.btnSelectMassagist = finder.castView(view, R.id.btn_select_massagist, "field 'btnSelectMassagist'");
      btnSelectMassagistView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvOrderNotesTitle = finder.findRequiredViewAsType(source, R.id.tv_order_notes_title, "field 'tvOrderNotesTitle'", TextView.class);
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      target.tvCommentCount = finder.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      // Only the method is bound here, so the description omits any field and nothing is cast.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    /**
     * Undoes the constructor: it clears the target's fields, detaches and drops the listened
     * views, then clears the target reference. A second call throws.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A repeat call hits this check, because the last step of a successful unbind sets target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling these lets the activity outlive its layout without holding on to the views; the
      // back view is absent because it has no field on the target.
      target.sdvItem = null;
      target.tvPrice = null;
      target.tvItemName = null;
      target.tvDes = null;
      target.tvOrderCount = null;
      target.tvItemDetail = null;
      target.tvTopItemDetail = null;
      target.vwItemDetail = null;
      target.vwTopItemDetail = null;
      target.rlItemDetail = null;
      target.rlTopItemDetail = null;
      target.tvUserComment = null;
      target.tvTopUserComment = null;
      target.vwUserComment = null;
      target.vwTopUserComment = null;
      target.rlUserComment = null;
      target.rlTopUserComment = null;
      target.tvBuyNotes = null;
      target.tvTopBuyNotes = null;
      target.vwBuyNotes = null;
      target.vwTopBuyNotes = null;
      target.rlBuyNotes = null;
      target.rlTopBuyNotes = null;
      target.llTab = null;
      target.llTopTab = null;
      target.llDetail = null;
      target.llProgress = null;
      target.tvPosture = null;
      target.tvServiceLength = null;
      target.tvGoodsSupply = null;
      target.tvCharacteristic = null;
      target.tvWarning = null;
      target.sdvDetail = null;
      target.llComment = null;
      target.llUserComment = null;
      target.rvComment = null;
      target.llAllComments = null;
      target.tvOrderNotes = null;
      target.svContent = null;
      target.btnSelectMassagist = null;
      target.tvTitle = null;
      target.tvOrderNotesTitle = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;
      target.tvCommentCount = null;
      target.llContent = null;

      // Each anonymous listener captures the target, so detaching them removes the path from the
      // views back to the activity; the saved references are then dropped too.
      rlItemDetailView.setOnClickListener(null);
      rlItemDetailView = null;
      rlTopItemDetailView.setOnClickListener(null);
      rlTopItemDetailView = null;
      rlUserCommentView.setOnClickListener(null);
      rlUserCommentView = null;
      rlTopUserCommentView.setOnClickListener(null);
      rlTopUserCommentView = null;
      rlBuyNotesView.setOnClickListener(null);
      rlBuyNotesView = null;
      rlTopBuyNotesView.setOnClickListener(null);
      rlTopBuyNotesView = null;
      llUserCommentView.setOnClickListener(null);
      llUserCommentView = null;
      llAllCommentsView.setOnClickListener(null);
      llAllCommentsView = null;
      btnSelectMassagistView.setOnClickListener(null);
      btnSelectMassagistView = null;
      ivBackView.setOnClickListener(null);
      ivBackView = null;

      // Cleared last, so the field checks and listener removals above all run against a target
      // that is still set.
      this.target = null;
    }
  }
}
