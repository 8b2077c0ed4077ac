/*
 * Connects the store detail screen's layout to its activity with ButterKnife: calling bind creates
 * a StoreDetailBinding, whose constructor finds each view by id in the source, stores it in a
 * field of the target activity, and routes ten clickable views to the single
 * target.onViewClicked(View). The binding keeps its own reference to each clickable view, so
 * unbind can detach the listeners after the target's fields have been cleared. Binding happens
 * once, and unbinding is allowed only once.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.Banner.ConvenientBanner;
import com.zaltaro.massage.view.FlowLayout;
import com.zaltaro.massage.view.MyScrollview;
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * The caller keeps the returned Unbinder and calls unbind on it to release the activity's views
 * and click listeners.
 */
public class StoreDetailActivity$$ViewBinder<T extends StoreDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new StoreDetailBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind, and is public so it can be
   * created from bind and used from outside.
   */
  public static class StoreDetailBinding<T extends StoreDetailActivity> implements Unbinder {
    public T target;

    /**
     * Each View field below records a view that has a click listener, so unbind can remove that
     * listener even for views that have no field on the target.
     */
    public View collectView;

    public View telView;

    public View addressView;

    public View moreItemView;

    public View commentView;

    public View applyView;

    public View getCouponView;

    public View certificateView;

    public View backView;

    public View shareView;

    /**
     * Every lookup is required, so a layout without any of these ids fails right here, naming the
     * field or method from the description string, instead of leaving a null field on the
     * activity.
     */
    public StoreDetailBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The same view serves both a field and a click method, so it is looked up once as a plain
      // View and then cast to the field's type.
      view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
      // castView converts the found view to the declared type of ivCollect, and a view of the
      // wrong type fails here with the given description.
      target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
      collectView = view;
      // The debouncing listener swallows rapid repeat taps, so a double tap runs onViewClicked
      // only once; every clickable view shares that one handler, which tells them apart by the
      // View passed in.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Views that only fill a field, with no click method, are found and type-checked in one
      // call.
      target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onViewClicked'");
      target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
      telView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.flInstallation = finder.findRequiredViewAsType(source, R.id.fl_installation, "field 'flInstallation'", FlowLayout.class);
      target.cbBanner = finder.findRequiredViewAsType(source, R.id.cb_banner, "field 'cbBanner'", ConvenientBanner.class);
      // viewBg is declared as a plain View, so no cast type is needed.
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      target.rbScore = finder.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvCollectCount = finder.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
      target.tvNavigate = finder.findRequiredViewAsType(source, R.id.tv_navigate, "field 'tvNavigate'", TextView.class);
      // The address row is clickable as a whole, separately from the address and distance text
      // views bound above.
      view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
      target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
      addressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.rvCategory = finder.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
      target.srvItem = finder.findRequiredViewAsType(source, R.id.srv_item, "field 'srvItem'", SuperRecyclerView.class);
      view = finder.findRequiredView(source, R.id.tv_more_item, "field 'tvMoreItem' and method 'onViewClicked'");
      target.tvMoreItem = finder.castView(view, R.id.tv_more_item, "field 'tvMoreItem'");
      moreItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tvMassagistCount = finder.findRequiredViewAsType(source, R.id.tv_massagist_count, "field 'tvMassagistCount'", TextView.class);
      target.rvMassagist = finder.findRequiredViewAsType(source, R.id.rv_massagist, "field 'rvMassagist'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
      target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
      commentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.rvComment = finder.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", SuperRecyclerView.class);
      // sdvApply follows the same find, cast, record and listen pattern as every other clickable
      // field.
      view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onViewClicked'");
      target.sdvApply = finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
      applyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tvCommentCount = finder.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
      target.llMassagist = finder.findRequiredViewAsType(source, R.id.ll_massagist, "field 'llMassagist'", LinearLayout.class);
      target.svContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", MyScrollview.class);
      target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
      target.flCoupon = finder.findRequiredViewAsType(source, R.id.fl_coupon, "field 'flCoupon'", FlowLayout.class);
      view = finder.findRequiredView(source, R.id.ll_get_coupon, "field 'llGetCoupon' and method 'onViewClicked'");
      target.llGetCoupon = finder.castView(view, R.id.ll_get_coupon, "field 'llGetCoupon'");
      getCouponView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // This is the last clickable view that is also stored in a field on the activity.
      view = finder.findRequiredView(source, R.id.ll_certificate, "field 'llCertificate' and method 'onViewClicked'");
      target.llCertificate = finder.castView(view, R.id.ll_certificate, "field 'llCertificate'");
      certificateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The back and share buttons are bound only for clicks, with no field on the activity, so
      // backView and shareView are the only references this code keeps to them.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * Reverses the constructor: first the activity's fields, then the click listeners, and finally
     * the target, whose null value marks the binding as cleared.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind is rejected here, before any of the already-nulled view fields could be
      // dereferenced.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields keeps the activity from holding onto views after unbinding; any later
      // access to one of them on the activity will see null.
      target.ivCollect = null;
      target.tvStoreName = null;
      target.tvDes = null;
      target.tvAddress = null;
      target.tvDistance = null;
      target.tvTime = null;
      target.tvTel = null;
      target.flInstallation = null;
      target.cbBanner = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;
      target.rbScore = null;
      target.tvScore = null;
      target.tvPrice = null;
      target.tvCollectCount = null;
      target.tvNavigate = null;
      target.llAddress = null;
      target.rvCategory = null;
      target.srvItem = null;
      target.tvMoreItem = null;
      target.tvMassagistCount = null;
      target.rvMassagist = null;
      target.llComment = null;
      target.rvComment = null;
      target.sdvApply = null;
      target.tvCommentCount = null;
      target.llMassagist = null;
      target.svContent = null;
      target.tvNoData = null;
      target.flCoupon = null;
      target.llGetCoupon = null;
      target.llCertificate = null;

      // Removing each listener ends the hidden reference from the view to the target through the
      // anonymous listener.
      collectView.setOnClickListener(null);
      collectView = null;
      telView.setOnClickListener(null);
      telView = null;
      addressView.setOnClickListener(null);
      addressView = null;
      moreItemView.setOnClickListener(null);
      moreItemView = null;
      commentView.setOnClickListener(null);
      commentView = null;
      applyView.setOnClickListener(null);
      applyView = null;
      getCouponView.setOnClickListener(null);
      getCouponView = null;
      certificateView.setOnClickListener(null);
      certificateView = null;
      backView.setOnClickListener(null);
      backView = null;
      shareView.setOnClickListener(null);
      shareView = null;

      // Cleared last, so a call that fails partway through still leaves the target set.
      this.target = null;
    }
  }
}
