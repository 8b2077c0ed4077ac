/*
 * Binds BillActivity's title text, tab strip and pager into the activity's fields and routes taps
 * on iv_back to its no-argument onViewClicked; the returned BillUnbinder reverses this once.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.zaltaro.massage.view.SlidingImgTabLayout;

public class BillActivity$$ViewBinder<T extends BillActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new BillUnbinder<>(target, finder, source);
    }

    public static class BillUnbinder<T extends BillActivity> implements Unbinder {
        public T target;

        public View backView;

        /**
         * Each findRequiredViewAsType fails if the id is missing from source or the view is not of
         * the given class, so a layout that drops one of these ids breaks binding at once rather
         * than later.
         */
        public BillUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.stbBill = finder.findRequiredViewAsType(source, R.id.stb_bill, "field 'stbBill'", SlidingImgTabLayout.class);
            target.vpBill = finder.findRequiredViewAsType(source, R.id.vp_bill, "field 'vpBill'", ViewPager.class);
            View backView = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            this.backView = backView;
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so clearing the bindings twice throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.stbBill = null;
            target.vpBill = null;

            // Only iv_back has a listener, so it is the only view kept and detached here.
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}
