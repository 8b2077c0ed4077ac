/*
 * Binds ContactCSActivity's seven view fields from a source through a ButterKnife Finder. It gives
 * four views (iv_back, ll_call_tel, ll_call_phone and ll_addr) debounced listeners that all call
 * the activity's onViewClicked(View). The constructor does every lookup and listener setup in one
 * pass and keeps each clicked view in its own field. unbind runs once: it nulls the target's
 * fields, removes the four listeners and drops the views and the target, and a repeat call throws.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltaro.massage.R;

public class ContactCSActivity$$ViewBinder<T extends ContactCSActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ContactCSUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target and the four listener views; unbind needs these references because the
     * clicked views have no field on the activity.
     */
    public static class ContactCSUnbinder<T extends ContactCSActivity> implements Unbinder {
        public T target;

        public View backView;

        public View callTelView;

        public View callPhoneView;

        public View addrView;

        public ContactCSUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // A missing id or a view of the wrong class makes these required lookups throw during
            // construction, with the field named in the message.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvTel = finder.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
            target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
            target.sdvCommon = finder.findRequiredViewAsType(source, R.id.sdv_common, "field 'sdvCommon'", SimpleDraweeView.class);
            target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
            target.tvCompany = finder.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
            target.svContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
            View backView = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            this.backView = backView;
            // All four listeners pass the clicked view through, so the activity tells the sources
            // apart by view id.
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            View callTelView = finder.findRequiredView(source, R.id.ll_call_tel, "method 'onViewClicked'");
            this.callTelView = callTelView;
            callTelView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            View callPhoneView = finder.findRequiredView(source, R.id.ll_call_phone, "method 'onViewClicked'");
            this.callPhoneView = callPhoneView;
            callPhoneView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            View addrView = finder.findRequiredView(source, R.id.ll_addr, "method 'onViewClicked'");
            this.addrView = addrView;
            addrView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Null here means the bindings were already cleared; going on would call
            // setOnClickListener on view fields that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.tvTel = null;
            target.tvPhone = null;
            target.sdvCommon = null;
            target.tvAddress = null;
            target.tvCompany = null;
            target.svContent = null;

            // Each listener closes over target, so detaching it before dropping the view stops the
            // views from keeping the activity reachable.
            backView.setOnClickListener(null);
            backView = null;
            callTelView.setOnClickListener(null);
            callTelView = null;
            callPhoneView.setOnClickListener(null);
            callPhoneView = null;
            addrView.setOnClickListener(null);
            addrView = null;

            // Cleared last, so the null check above guards every later call.
            this.target = null;
        }
    }
}
