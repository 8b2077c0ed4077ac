/*
 * Connects the views of the fragment's layout to a MineFragment. bind creates a Binding, whose
 * constructor looks up every required view by id through the Finder, stores the typed ones in the
 * fragment's public fields, and gives each clickable view a debounced listener that forwards the
 * click to the fragment's single onViewClicked handler. The Binding keeps its own reference to
 * each clickable view, so unbind can later remove those listeners and clear both its references
 * and the fragment's view fields. bind has to run before any of those fields is read, and unbind
 * may be called only once; afterwards the fragment's bound fields are null.
 */
package com.zaltaro.massage.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

/**
 * Bound to MineFragment or a subclass of it, because the Binding writes the fragment's public view
 * fields directly and calls its public onViewClicked.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * All lookups happen in the Binding constructor, so a required id that is missing from the
   * inflated layout fails here, during binding, and not on a later click.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * The returned Unbinder owns every click listener attached in the constructor and is the only
   * object that can take them off again.
   */
  public static class Binding<T extends MineFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it back to null and then uses that null
     * to detect a second call.
     */
    public T target;

    /**
     * Raw view kept only so unbind can remove its listener. The fields from viewUser onward have
     * no matching field on the fragment, so this Binding is their only holder.
     */
    public View viewMyCollect;

    public View viewCoupon;

    public View viewRecruit;

    public View viewAgentEntrance;

    public View viewDistributionEntrance;

    public View viewPlatformEarningsStatistics;

    public View viewUser;

    public View viewBalance;

    public View viewRecharge;

    public View viewAddressManage;

    public View viewInvite;

    public View viewContactCs;

    public View viewOperateManual;

    public View viewAboutUs;

    public View viewFeedback;

    public View viewExplain;

    public View viewSet;

    public View viewStoreOrder;

    public View viewMerchantEntrance;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text is used only in the error raised when the id is absent or the view is not
      // a FrameLayout, so it should keep naming the fragment field.
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
      // One lookup serves both the field and the click handler, which is why the message names the
      // field and the method together; castView then converts the same view to the field's
      // declared type.
      View view = finder.findRequiredView(source, R.id.tv_my_collect, "field 'tvMyCollect' and method 'onViewClicked'");
      target.tvMyCollect = finder.castView(view, R.id.tv_my_collect, "field 'tvMyCollect'");
      viewMyCollect = view;
      // The listener captures the final target parameter, so every bound view holds a reference to
      // the fragment until unbind detaches it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener in this constructor makes this same call; the fragment tells the
          // sources apart with view.getId().
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
      target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
      viewCoupon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_recruit, "field 'llRecruit' and method 'onViewClicked'");
      target.llRecruit = finder.castView(view, R.id.ll_recruit, "field 'llRecruit'");
      viewRecruit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The merchant container is bound as a field only, with no listener. Merchant taps reach the
      // handler through tv_merchant_entrance, which is bound further down.
      target.llMerchantEntrance = finder.findRequiredViewAsType(source, R.id.ll_merchant_entrance, "field 'llMerchantEntrance'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ll_agent_entrance, "field 'llAgentEntrance' and method 'onViewClicked'");
      target.llAgentEntrance = finder.castView(view, R.id.ll_agent_entrance, "field 'llAgentEntrance'");
      viewAgentEntrance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_distribution_entrance, "field 'llDistributionEntrance' and method 'onViewClicked'");
      target.llDistributionEntrance = finder.castView(view, R.id.ll_distribution_entrance, "field 'llDistributionEntrance'");
      viewDistributionEntrance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_platform_earnings_statistics, "field 'llPlatformEarningsStatistics' and method 'onViewClicked'");
      target.llPlatformEarningsStatistics = finder.castView(view, R.id.ll_platform_earnings_statistics, "field 'llPlatformEarningsStatistics'");
      viewPlatformEarningsStatistics = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // From here on the views are bound only for clicks: the fragment has no field for them, so
      // only the method is named in the message and only this Binding keeps the view.
      view = finder.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
      viewUser = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_balance, "method 'onViewClicked'");
      viewBalance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
      viewRecharge = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_address_manage, "method 'onViewClicked'");
      viewAddressManage = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
      viewInvite = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_contact_cs, "method 'onViewClicked'");
      viewContactCs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_operate_manual, "method 'onViewClicked'");
      viewOperateManual = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
      viewAboutUs = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
      viewFeedback = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
      viewExplain = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
      viewSet = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_store_order, "method 'onViewClicked'");
      viewStoreOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // A separate view from the ll_merchant_entrance container bound earlier; the fragment shows
      // or hides that container, and this inner view receives the click.
      view = finder.findRequiredView(source, R.id.tv_merchant_entrance, "method 'onViewClicked'");
      viewMerchantEntrance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads the field into a local so the null check and the field clearing act on the same
      // reference.
      T target = this.target;
      // A second unbind call fails here, before any view is touched, so listeners are never
      // removed twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the fragment's view fields so it no longer holds views after this call. Fragment
      // code that reads them afterwards, such as bindUserInfo, would hit a null field.
      target.frLoading = null;
      target.tvMobile = null;
      target.tvBalance = null;
      target.tvMyCollect = null;
      target.tvCoupon = null;
      target.llRecruit = null;
      target.llMerchantEntrance = null;
      target.llAgentEntrance = null;
      target.llDistributionEntrance = null;
      target.llPlatformEarningsStatistics = null;

      // Each listener is removed before the view reference is dropped. The listener captures the
      // fragment, so the view must let go of it, and once the reference is null there is no way
      // left to reach the view.
      viewMyCollect.setOnClickListener(null);
      viewMyCollect = null;
      viewCoupon.setOnClickListener(null);
      viewCoupon = null;
      viewRecruit.setOnClickListener(null);
      viewRecruit = null;
      viewAgentEntrance.setOnClickListener(null);
      viewAgentEntrance = null;
      viewDistributionEntrance.setOnClickListener(null);
      viewDistributionEntrance = null;
      viewPlatformEarningsStatistics.setOnClickListener(null);
      viewPlatformEarningsStatistics = null;
      viewUser.setOnClickListener(null);
      viewUser = null;
      viewBalance.setOnClickListener(null);
      viewBalance = null;
      viewRecharge.setOnClickListener(null);
      viewRecharge = null;
      viewAddressManage.setOnClickListener(null);
      viewAddressManage = null;
      viewInvite.setOnClickListener(null);
      viewInvite = null;
      viewContactCs.setOnClickListener(null);
      viewContactCs = null;
      viewOperateManual.setOnClickListener(null);
      viewOperateManual = null;
      viewAboutUs.setOnClickListener(null);
      viewAboutUs = null;
      viewFeedback.setOnClickListener(null);
      viewFeedback = null;
      viewExplain.setOnClickListener(null);
      viewExplain = null;
      viewSet.setOnClickListener(null);
      viewSet = null;
      viewStoreOrder.setOnClickListener(null);
      viewStoreOrder = null;
      viewMerchantEntrance.setOnClickListener(null);
      viewMerchantEntrance = null;

      // Marks the Binding as cleared; this is the state the check at the top of unbind detects.
      this.target = null;
    }
  }
}
