/*
 * Connects an order-detail activity to the views of its layout through Butter Knife. bind creates
 * a StoreOrderDetailBindings, and its constructor does every lookup at once: it writes typed views
 * into the activity's fields and attaches click listeners to nine views, all of which call the
 * activity's onViewClicked. The bindings object keeps the clickable views so that unbind can
 * detach their listeners and null the activity's fields. unbind may run only once per bind.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.Button;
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

/**
 * Butter Knife finds this binder by the activity class, so T covers StoreOrderDetailActivity and
 * any subclass of it.
 */
public class StoreOrderDetailActivity$$ViewBinder<T extends StoreOrderDetailActivity> implements ViewBinder<T> {
  /**
   * Does no work here. The returned Unbinder is the only handle for releasing the views, so the
   * caller must keep it and call unbind when the views are no longer needed.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new StoreOrderDetailBindings<>(target, finder, source);
  }

  /**
   * Holds one binding session. The constructor finds the views and wires them, and unbind undoes
   * the same steps.
   */
  public static class StoreOrderDetailBindings<T extends StoreOrderDetailActivity> implements Unbinder {
    /**
     * Being non-null is what marks the bindings as live. unbind sets it to null, and a second
     * unbind call then throws.
     */
    public T target;

    /**
     * These View fields exist only so unbind can remove the listeners set in the constructor. The
     * activity's own fields are nulled by then and can't be used for that.
     */
    public View btnCancelView;

    public View btnPayView;

    public View btnApplyRefundView;

    public View btnBuyAgainView;

    public View btnDeleteOrderView;

    public View btnCommentView;

    /**
     * The back image, the contact button and the order row get a listener but no field on the
     * activity, so this object holds the only reference to them.
     */
    public View ivBackView;

    public View btnContactView;

    public View llOrderView;

    /**
     * If any id is absent from source, or a view has the wrong type, the Finder throws. Its
     * message uses the quoted description, such as field 'tvTitle', to name the binding that
     * failed.
     */
    public StoreOrderDetailBindings(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each call here finds the view by id and casts it to the given class in one step. These
      // twenty-one views only get fields and are never clickable through this class.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
      target.ivStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.tvRefundTips = finder.findRequiredViewAsType(source, R.id.tv_refund_tips, "field 'tvRefundTips'", TextView.class);
      target.tvStoreName = finder.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
      target.sdvItem = finder.findRequiredViewAsType(source, R.id.sdv_item, "field 'sdvItem'", SimpleDraweeView.class);
      target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.tvGoodsPrice = finder.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
      target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
      target.tvTotalAmount = finder.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
      target.tvOrderNo = finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
      target.tvOrderTime = finder.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.llContact = finder.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
      target.llQrCode = finder.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
      target.ivQrCode = finder.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
      target.tvPayMode = finder.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", TextView.class);
      // A view that needs both a field and a listener is looked up once, then cast separately.
      // That gives the same View object to the activity field, to the kept reference and to the
      // listener.
      view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
      target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
      btnCancelView = view;
      // Every clickable view goes to the single onViewClicked(View), which gets the tapped view as
      // its argument. Butter Knife's debouncing listener drops a repeat click that comes in before
      // the previous click's handling has finished.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
      target.btnPay = (Button) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
      btnPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_apply_refund, "field 'btnApplyRefund' and method 'onViewClicked'");
      target.btnApplyRefund = (Button) finder.castView(view, R.id.btn_apply_refund, "field 'btnApplyRefund'");
      btnApplyRefundView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_buy_again, "field 'btnBuyAgain' and method 'onViewClicked'");
      target.btnBuyAgain = (Button) finder.castView(view, R.id.btn_buy_again, "field 'btnBuyAgain'");
      btnBuyAgainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_delete_order, "field 'btnDeleteOrder' and method 'onViewClicked'");
      target.btnDeleteOrder = (Button) finder.castView(view, R.id.btn_delete_order, "field 'btnDeleteOrder'");
      btnDeleteOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
      target.btnComment = (Button) finder.castView(view, R.id.btn_comment, "field 'btnComment'");
      btnCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      // The description mentions only the method, because no activity field receives this view.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_contact, "method 'onViewClicked'");
      btnContactView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
      llOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * After this returns, neither the activity nor this object refers to the bound views. The
     * views also stop referring to the activity, because the listeners that captured target are
     * removed.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call on the same bindings throws instead of failing on the View fields, which are
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every view field of the activity stops a stale view from being used after unbind.
      // Any later use of these fields will hit null.
      target.tvTitle = null;
      target.tvRight = null;
      target.rlTitle = null;
      target.ivStatus = null;
      target.tvStatus = null;
      target.tvRefundTips = null;
      target.tvStoreName = null;
      target.sdvItem = null;
      target.tvItemName = null;
      target.tvPrice = null;
      target.tvAmount = null;
      target.tvGoodsPrice = null;
      target.tvCoupon = null;
      target.tvTotalAmount = null;
      target.tvOrderNo = null;
      target.tvOrderTime = null;
      target.tvMobile = null;
      target.llContact = null;
      target.llQrCode = null;
      target.ivQrCode = null;
      target.tvPayMode = null;
      target.btnCancel = null;
      target.btnPay = null;
      target.btnApplyRefund = null;
      target.btnBuyAgain = null;
      target.btnDeleteOrder = null;
      target.btnComment = null;

      // Each listener's inner class holds the final target from the constructor. Detaching it
      // before dropping the reference means the view no longer keeps the activity alive.
      btnCancelView.setOnClickListener(null);
      btnCancelView = null;
      btnPayView.setOnClickListener(null);
      btnPayView = null;
      btnApplyRefundView.setOnClickListener(null);
      btnApplyRefundView = null;
      btnBuyAgainView.setOnClickListener(null);
      btnBuyAgainView = null;
      btnDeleteOrderView.setOnClickListener(null);
      btnDeleteOrderView = null;
      btnCommentView.setOnClickListener(null);
      btnCommentView = null;
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      btnContactView.setOnClickListener(null);
      btnContactView = null;
      llOrderView.setOnClickListener(null);
      llOrderView = null;

      // Cleared last so the check above catches a repeat call, and so this object no longer keeps
      // the activity alive.
      this.target = null;
    }
  }
}
