/*
 * Wires the views of an ApplyAgentActivity layout into its fields and routes clicks on the region
 * text, the apply button and the back icon to the activity's single onClick method. bind creates a
 * Binding whose constructor does every lookup at once; the returned Unbinder must have unbind
 * called once, which nulls the fields and detaches the listeners.
 */
package com.zaltaro.massage.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;

public class ApplyAgentActivity$$ViewBinder<T extends ApplyAgentActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    public static class Binding<T extends ApplyAgentActivity> implements Unbinder {
        public T target;

        /**
         * These views are kept only so unbind can remove their listeners; the back icon has no
         * activity field, so this is its only reference.
         */
        public View regionView;
        public View applyView;
        public View backView;

        public Binding(final T target, Finder finder, Object source) {
            this.target = target;

            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
            target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
            regionView = view;
            // The debouncing listener ignores rapid repeat clicks; all three listeners call the
            // same onClick, which must tell the views apart by the clicked view.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
            view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
            target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
            applyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws here, because the first one ends by nulling target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.tvRegion = null;
            target.edtMobile = null;
            target.btnApply = null;

            // Clearing each listener drops the anonymous listener that still holds the activity,
            // so the view no longer references it.
            regionView.setOnClickListener(null);
            regionView = null;
            applyView.setOnClickListener(null);
            applyView = null;
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}
