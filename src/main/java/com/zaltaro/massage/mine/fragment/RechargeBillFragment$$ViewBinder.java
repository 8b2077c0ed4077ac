/*
 * Binds a recharge bill fragment's layout views to the fragment's fields and sends clicks on the
 * month label and the empty-state layout to the fragment's onViewClicked. bind creates a Binding,
 * whose constructor looks up each view by id in source and stores it on the target. The binding
 * keeps the two clickable views so that unbind can detach their listeners. unbind nulls the
 * fragment's view fields and the binding's own references, and throws if called a second time.
 */
package com.zaltaro.massage.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class RechargeBillFragment$$ViewBinder<T extends RechargeBillFragment> implements ViewBinder<T> {
    public static class Binding<T extends RechargeBillFragment> implements Unbinder {
        /**
         * Held only so unbind can remove the click listener set on this view.
         */
        public View tvMonthView;
        public View llEmptyView;
        public T target;

        public Binding(T target, Finder finder, Object source) {
            this.target = target;
            target.tvBillAmount = finder.findRequiredViewAsType(source, R.id.tv_bill_amount, "field 'tvBillAmount'", TextView.class);

            // Looked up as a plain View first so the same instance can be cast into the field and
            // also get the click listener.
            View v = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");

            target.tvMonth = (TextView)finder.castView(v, R.id.tv_month, "field 'tvMonth'");

            this.tvMonthView = v;
            // The debouncing listener drops rapid repeat taps, so a burst of taps leads to a
            // single onViewClicked call.
            v.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onViewClicked(p);
                }
            });

            target.srvBill = finder.findRequiredViewAsType(source, R.id.srv_bill, "field 'srvBill'", SuperRecyclerView.class);

            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);

            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);

            View v2 = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");

            target.llEmpty = (LinearLayout)finder.castView(v2, R.id.ll_empty, "field 'llEmpty'");

            this.llEmptyView = v2;
            // Both listeners call the same onViewClicked, so the fragment tells them apart by the
            // view passed in.
            v2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onViewClicked(p);
                }
            });

            target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks the binding as already cleared, so a second unbind fails here
            // instead of working on references that are already gone.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.tvBillAmount = null;

                target.tvMonth = null;

                target.srvBill = null;

                target.tipPic = null;

                target.tvTip = null;

                target.llEmpty = null;

                target.frLoading = null;

                // Listeners are removed before the references are dropped, so the views no longer
                // hold listeners that capture target.
                this.tvMonthView.setOnClickListener(null);

                this.tvMonthView = null;

                this.llEmptyView.setOnClickListener(null);

                this.llEmptyView = null;

                this.target = null;
            }
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call builds a new Binding, and the caller must keep the returned Unbinder to
        // release the views later.
        return new Binding<>(target, finder, source);
    }
}
