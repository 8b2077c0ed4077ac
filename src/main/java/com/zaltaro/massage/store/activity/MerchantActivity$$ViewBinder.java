/*
 * Binds the merchant screen's header image, name, score, money and order totals, record list and
 * empty-state views to the activity's fields. Clicks on the empty-state area, the back icon and
 * the scan button go to onViewClicked. The binder's constructor does all lookups and listener
 * setup. unbind clears the twelve fields, detaches the three listeners and drops the target, so it
 * can run only once.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MerchantActivity$$ViewBinder<T extends MerchantActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new MerchantActivity$$ViewBinder.MerchantBinder<>(target, finder, source);
  }

  public static class MerchantBinder<T extends MerchantActivity> implements Unbinder {
    public T target;

    /**
     * This is the same view as target.llEmpty, held separately because unbind nulls that field
     * before removing the listener.
     */
    public View viewLlEmpty;

    public View viewIvBack;

    /**
     * The scan button has no field on the target, so this reference is the only way unbind can
     * reach it.
     */
    public View viewBtnScan;

    public MerchantBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // Typed as the Fresco SimpleDraweeView, so the layout must declare that class at this id or
      // the type check throws.
      target.sdvHead = finder.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      target.tvTotalMoney = finder.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
      target.tvMthMoney = finder.findRequiredViewAsType(source, R.id.tv_mth_money, "field 'tvMthMoney'", TextView.class);
      target.tvTotalOrder = finder.findRequiredViewAsType(source, R.id.tv_total_order, "field 'tvTotalOrder'", TextView.class);
      target.tvMthOrder = finder.findRequiredViewAsType(source, R.id.tv_mth_order, "field 'tvMthOrder'", TextView.class);
      // A wrong view type at any id throws here in the constructor, before any of the listeners
      // below is attached.
      target.srvRecord = finder.findRequiredViewAsType(source, R.id.srv_record, "field 'srvRecord'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // The whole empty-state layout is clickable, so a tap anywhere on it reaches onViewClicked
      // with that layout's id.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
      viewLlEmpty = view;
      // All three listeners call the same onViewClicked, which must tell them apart by the clicked
      // view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
      viewBtnScan = view;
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
      // target is set to null at the end, so a repeat call throws here instead of touching nulled
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.sdvHead = null;
      target.tvName = null;
      target.tvScore = null;
      target.tvTotalMoney = null;
      target.tvMthMoney = null;
      target.tvTotalOrder = null;
      target.tvMthOrder = null;
      target.srvRecord = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;

      // Each listener holds the target through its closure, so the listeners are detached before
      // the view references are released.
      viewLlEmpty.setOnClickListener(null);
      viewLlEmpty = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewBtnScan.setOnClickListener(null);
      viewBtnScan = null;

      this.target = null;
    }
  }
}
