/*
 * Binds the views of the group-purchase activity's layout to fields on that activity, wires their
 * clicks to it, and later undoes both. bind hands the work to GroupPurchaseActivityBinding, whose
 * constructor looks up every view by resource id through the Finder and assigns it to the
 * activity, then attaches click listeners to ten views that all forward to the activity's single
 * onViewClicked method. The binding keeps its own reference to each clicked view so unbind can
 * detach the listeners. unbind clears the activity's fields, removes the listeners and drops the
 * target, so it may run only once per bind.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
 * Entry point for the binding library. It creates a binding for one activity instance and returns
 * it as the Unbinder that undoes that binding.
 */
public class GroupPurchaseActivity$$ViewBinder<T extends GroupPurchaseActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder paramFinder, T paramT, Object paramObject)
  {
    // All lookups run inside the constructor, so a layout that lacks any of these ids fails at
    // bind time, not on a later click. The Finder's required lookups report a missing view with
    // the quoted description, which names the field or method that needed it.
    return new GroupPurchaseActivityBinding<>(paramT, paramFinder, paramObject);
  }

  /**
   * Holds the bound activity plus the views that carry click listeners. These are exactly the
   * views unbind must reach again.
   */
  public static class GroupPurchaseActivityBinding<T extends GroupPurchaseActivity>
    implements Unbinder
  {
    /**
     * Set for the life of the binding; unbind nulls it last, and that null is the only "already
     * unbound" marker the class keeps.
     */
    public T target;
    /**
     * These ten fields mirror the ten setOnClickListener calls below. Two of those views, iv_back
     * and tv_view_all_comment, never get an activity field, so these references are the only way
     * unbind can reach them.
     */
    public View viewLlUserComment;
    public View viewRlItemDetail;
    public View viewRlTopItemDetail;
    public View viewRlBuyNotes;
    public View viewRlTopBuyNotes;
    public View viewRlUserComment;
    public View viewRlTopUserComment;
    public View viewBtnSubmitOrder;
    public View viewIvBack;
    public View viewTvViewAllComment;

    /**
     * paramT is captured by every click listener built here. Each listener therefore keeps the
     * activity reachable until unbind removes it.
     */
    public GroupPurchaseActivityBinding(T paramT, Finder paramFinder, Object paramObject)
    {
      this.target = paramT;

      // Views that only fill a field use findRequiredViewAsType, which finds the view and casts it
      // to the given class in one call. A view of the wrong type fails here.
      paramT.tvTitle = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_title, "field 'tvTitle'", TextView.class);
      paramT.tvStoreName = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
      paramT.tvItemName = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      paramT.tvSoldCount = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_sold_count, "field 'tvSoldCount'", TextView.class);
      paramT.sdvItem = paramFinder.findRequiredViewAsType(paramObject, R.id.sdv_item, "field 'sdvItem'", SimpleDraweeView.class);
      paramT.rbScore = paramFinder.findRequiredViewAsType(paramObject, R.id.rb_score, "field 'rbScore'", RatingBar.class);
      paramT.tvScore = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_score, "field 'tvScore'", TextView.class);
      paramT.tvPrice = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_price, "field 'tvPrice'", TextView.class);
      paramT.tvPosition = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_position, "field 'tvPosition'", TextView.class);
      paramT.tvPosture = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_posture, "field 'tvPosture'", TextView.class);
      paramT.llProgress = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
      paramT.sdvDetail = paramFinder.findRequiredViewAsType(paramObject, R.id.sdv_detail, "field 'sdvDetail'", SubsamplingScaleImageView.class);
      paramT.tvOrderNotesTitle = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_order_notes_title, "field 'tvOrderNotesTitle'", TextView.class);
      paramT.tvOrderNotes = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_order_notes, "field 'tvOrderNotes'", TextView.class);
      // Views that both fill a field and take a click are fetched once as a plain View, cast
      // separately with castView, and the uncast View is stored for unbind. localView is reused
      // for each such view in turn.
      View localView = paramFinder.findRequiredView(paramObject, R.id.ll_user_comment, "field 'llUserComment' and method 'onViewClicked'");
      paramT.llUserComment = ((LinearLayout)paramFinder.castView(localView, R.id.ll_user_comment, "field 'llUserComment'"));
      this.viewLlUserComment = localView;
      // DebouncingOnClickListener drops a click that arrives before its shared enable flag is
      // reset on the main thread. Because that flag is shared by all instances, tapping, say, back
      // and submit at the same moment yields one onViewClicked call, not two.
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          // Every listener passes the clicked View itself, so onViewClicked has to tell the ten
          // sources apart by the view, typically its id.
          paramT.onViewClicked(paramAnonymousView);
        }
      });
      paramT.rvComment = paramFinder.findRequiredViewAsType(paramObject, R.id.rv_comment, "field 'rvComment'", SuperRecyclerView.class);
      paramT.llComment = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
      paramT.svContent = paramFinder.findRequiredViewAsType(paramObject, R.id.sv_content, "field 'svContent'", MyScrollview.class);
      paramT.tvGroupPurchaseDetail = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_group_purchase_detail, "field 'tvGroupPurchaseDetail'", TextView.class);
      paramT.tvTopGroupPurchaseDetail = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_top_group_purchase_detail, "field 'tvTopGroupPurchaseDetail'", TextView.class);
      // The vw fields are fetched with findRequiredView and no cast, so the layout may use any
      // View subclass for these ids.
      paramT.vwGroupPurchaseDetail = paramFinder.findRequiredView(paramObject, R.id.vw_group_purchase_detail, "field 'vwGroupPurchaseDetail'");
      paramT.vwTopGroupPurchaseDetail = paramFinder.findRequiredView(paramObject, R.id.vw_top_group_purchase_detail, "field 'vwTopGroupPurchaseDetail'");
      // The item-detail, buy-notes and user-comment rows each exist twice, once under a
      // top-prefixed id. Both copies of each row get the same handler, so a click on either
      // reaches onViewClicked the same way.
      localView = paramFinder.findRequiredView(paramObject, R.id.rl_item_detail, "field 'rlItemDetail' and method 'onViewClicked'");
      paramT.rlItemDetail = ((RelativeLayout)paramFinder.castView(localView, R.id.rl_item_detail, "field 'rlItemDetail'"));
      this.viewRlItemDetail = localView;
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          paramT.onViewClicked(paramAnonymousView);
        }
      });
      // Top copy of the item-detail row. Its field and listener are set exactly as for
      // rl_item_detail above, differing only in the id.
      localView = paramFinder.findRequiredView(paramObject, R.id.rl_top_item_detail, "field 'rlTopItemDetail' and method 'onViewClicked'");
      paramT.rlTopItemDetail = ((RelativeLayout)paramFinder.castView(localView, R.id.rl_top_item_detail, "field 'rlTopItemDetail'"));
      this.viewRlTopItemDetail = localView;
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          paramT.onViewClicked(paramAnonymousView);
        }
      });
      paramT.tvBuyNotes = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_buy_notes, "field 'tvBuyNotes'", TextView.class);
      paramT.tvTopBuyNotes = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_top_buy_notes, "field 'tvTopBuyNotes'", TextView.class);
      paramT.vwBuyNotes = paramFinder.findRequiredView(paramObject, R.id.vw_buy_notes, "field 'vwBuyNotes'");
      paramT.vwTopBuyNotes = paramFinder.findRequiredView(paramObject, R.id.vw_top_buy_notes, "field 'vwTopBuyNotes'");
      // Same pattern for the buy-notes pair. The tv and vw views for this tab were bound just
      // above without listeners.
      localView = paramFinder.findRequiredView(paramObject, R.id.rl_buy_notes, "field 'rlBuyNotes' and method 'onViewClicked'");
      paramT.rlBuyNotes = ((RelativeLayout)paramFinder.castView(localView, R.id.rl_buy_notes, "field 'rlBuyNotes'"));
      this.viewRlBuyNotes = localView;
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          paramT.onViewClicked(paramAnonymousView);
        }
      });
      localView = paramFinder.findRequiredView(paramObject, R.id.rl_top_buy_notes, "field 'rlTopBuyNotes' and method 'onViewClicked'");
      paramT.rlTopBuyNotes = ((RelativeLayout)paramFinder.castView(localView, R.id.rl_top_buy_notes, "field 'rlTopBuyNotes'"));
      this.viewRlTopBuyNotes = localView;
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          paramT.onViewClicked(paramAnonymousView);
        }
      });
      paramT.tvUserComment = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_user_comment, "field 'tvUserComment'", TextView.class);
      paramT.tvTopUserComment = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_top_user_comment, "field 'tvTopUserComment'", TextView.class);
      paramT.vwUserComment = paramFinder.findRequiredView(paramObject, R.id.vw_user_comment, "field 'vwUserComment'");
      paramT.vwTopUserComment = paramFinder.findRequiredView(paramObject, R.id.vw_top_user_comment, "field 'vwTopUserComment'");
      // User-comment pair. Note that ll_user_comment, bound earlier, is a separate clickable view
      // from these two rows.
      localView = paramFinder.findRequiredView(paramObject, R.id.rl_user_comment, "field 'rlUserComment' and method 'onViewClicked'");
      paramT.rlUserComment = ((RelativeLayout)paramFinder.castView(localView, R.id.rl_user_comment, "field 'rlUserComment'"));
      this.viewRlUserComment = localView;
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          paramT.onViewClicked(paramAnonymousView);
        }
      });
      localView = paramFinder.findRequiredView(paramObject, R.id.rl_top_user_comment, "field 'rlTopUserComment' and method 'onViewClicked'");
      paramT.rlTopUserComment = ((RelativeLayout)paramFinder.castView(localView, R.id.rl_top_user_comment, "field 'rlTopUserComment'"));
      this.viewRlTopUserComment = localView;
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          paramT.onViewClicked(paramAnonymousView);
        }
      });
      paramT.llTab = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
      paramT.llTopTab = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_top_tab, "field 'llTopTab'", LinearLayout.class);
      paramT.llDetail = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
      paramT.tvAmount = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      // The submit-order button is cast to Button. Its clicks go to the same onViewClicked as the
      // tab rows, not to a dedicated method.
      localView = paramFinder.findRequiredView(paramObject, R.id.btn_submit_order, "field 'btnSubmitOrder' and method 'onViewClicked'");
      paramT.btnSubmitOrder = ((Button)paramFinder.castView(localView, R.id.btn_submit_order, "field 'btnSubmitOrder'"));
      this.viewBtnSubmitOrder = localView;
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          paramT.onViewClicked(paramAnonymousView);
        }
      });
      paramT.llContent = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      // viewBg stays a plain View, with no cast.
      paramT.viewBg = paramFinder.findRequiredView(paramObject, R.id.view_bg, "field 'viewBg'");
      paramT.vpPager = paramFinder.findRequiredViewAsType(paramObject, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      paramT.tvImgCount = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      paramT.flyLayout = paramFinder.findRequiredViewAsType(paramObject, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      paramT.tvCommentCount = paramFinder.findRequiredViewAsType(paramObject, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
      paramT.llCommentScore = paramFinder.findRequiredViewAsType(paramObject, R.id.ll_comment_score, "field 'llCommentScore'", LinearLayout.class);

      // The description names only a method, meaning the activity has no field for this view. The
      // view is kept solely so its listener can be removed later.
      localView = paramFinder.findRequiredView(paramObject, R.id.iv_back, "method 'onViewClicked'");
      this.viewIvBack = localView;
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          paramT.onViewClicked(paramAnonymousView);
        }
      });
      // Likewise field-less: tv_view_all_comment exists in this binding only to carry a click
      // listener.
      localView = paramFinder.findRequiredView(paramObject, R.id.tv_view_all_comment, "method 'onViewClicked'");
      this.viewTvViewAllComment = localView;
      localView.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View paramAnonymousView)
        {
          paramT.onViewClicked(paramAnonymousView);
        }
      });
    }

    /**
     * Clears what the constructor set, in three steps: the activity's fields, then the listeners,
     * then the target. Calling it twice on the same binding throws.
     */
    @Override
    public void unbind()
    {
      T localT = this.target;

      // target becomes null only at the end of a successful unbind, so this guard turns a repeated
      // unbind into an IllegalStateException rather than a silent no-op.
      if (localT == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Nulling every bound field stops the activity from holding references into a view hierarchy
      // it no longer uses. Any later access to these fields in the activity will see null.
      localT.tvTitle = null;
      localT.tvStoreName = null;
      localT.tvItemName = null;
      localT.tvSoldCount = null;
      localT.sdvItem = null;
      localT.rbScore = null;
      localT.tvScore = null;
      localT.tvPrice = null;
      localT.tvPosition = null;
      localT.tvPosture = null;
      localT.llProgress = null;
      localT.sdvDetail = null;
      localT.tvOrderNotesTitle = null;
      localT.tvOrderNotes = null;
      localT.llUserComment = null;
      localT.rvComment = null;
      localT.llComment = null;
      localT.svContent = null;
      localT.tvGroupPurchaseDetail = null;
      localT.tvTopGroupPurchaseDetail = null;
      localT.vwGroupPurchaseDetail = null;
      localT.vwTopGroupPurchaseDetail = null;
      localT.rlItemDetail = null;
      localT.rlTopItemDetail = null;
      localT.tvBuyNotes = null;
      localT.tvTopBuyNotes = null;
      localT.vwBuyNotes = null;
      localT.vwTopBuyNotes = null;
      localT.rlBuyNotes = null;
      localT.rlTopBuyNotes = null;
      localT.tvUserComment = null;
      localT.tvTopUserComment = null;
      localT.vwUserComment = null;
      localT.vwTopUserComment = null;
      localT.rlUserComment = null;
      localT.rlTopUserComment = null;
      localT.llTab = null;
      localT.llTopTab = null;
      localT.llDetail = null;
      localT.tvAmount = null;
      localT.btnSubmitOrder = null;
      localT.llContent = null;
      localT.viewBg = null;
      localT.vpPager = null;
      localT.tvImgCount = null;
      localT.flyLayout = null;
      localT.tvCommentCount = null;
      localT.llCommentScore = null;

      // Each listener is removed before its reference is dropped. These fields are all assigned
      // unconditionally in the constructor, so they are non-null on the first unbind. Removing the
      // listener also releases the listener's captured reference to the activity.
      this.viewLlUserComment.setOnClickListener(null);
      this.viewLlUserComment = null;
      this.viewRlItemDetail.setOnClickListener(null);
      this.viewRlItemDetail = null;
      this.viewRlTopItemDetail.setOnClickListener(null);
      this.viewRlTopItemDetail = null;
      this.viewRlBuyNotes.setOnClickListener(null);
      this.viewRlBuyNotes = null;
      this.viewRlTopBuyNotes.setOnClickListener(null);
      this.viewRlTopBuyNotes = null;
      this.viewRlUserComment.setOnClickListener(null);
      this.viewRlUserComment = null;
      this.viewRlTopUserComment.setOnClickListener(null);
      this.viewRlTopUserComment = null;
      this.viewBtnSubmitOrder.setOnClickListener(null);
      this.viewBtnSubmitOrder = null;
      this.viewIvBack.setOnClickListener(null);
      this.viewIvBack = null;
      this.viewTvViewAllComment.setOnClickListener(null);
      this.viewTvViewAllComment = null;

      // Cleared last so the guard above only arms after all fields and listeners have been
      // released.
      this.target = null;
    }
  }
}
