/*
 * Connects the views of a MassageStoreActivity to its fields and click handler, then later
 * releases them. bind creates a StoreActivityUnbinder, whose constructor looks up each view
 * through the Finder in the given source and stores it on the target. It also attaches debouncing
 * click listeners that all forward to target.onViewClicked. Views that get a listener are also
 * kept in the unbinder's own fields so unbind can detach them. unbind may run only once per
 * unbinder.
 */
package com.zaltaro.massage.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MassageStoreActivity$$ViewBinder<T extends MassageStoreActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The returned unbinder is the caller's only handle for undoing these bindings, because
        // the binder itself keeps no state.
        return new StoreActivityUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable views between binding and unbinding; a null target marks
     * that unbind has already run.
     */
    public static class StoreActivityUnbinder<T extends MassageStoreActivity> implements Unbinder {
        public T target;

        public View view2131296978;

        public View view2131296893;

        public View view2131296873;

        public View view2131296534;

        public View view2131296615;

        /**
         * Every lookup is a required one, so a source lacking any of these views fails during
         * construction rather than leaving a null field.
         */
        public StoreActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // One lookup both fills tvDistance and receives the click listener. The view is also
            // saved in view2131296893 so unbind can reach it.
            view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onViewClicked'");
            target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
            view2131296893 = view;
            // DebouncingOnClickListener collapses rapid repeated clicks. Each listener passes the
            // clicked view, so the single onViewClicked method can tell the five sources apart.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
            target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
            view2131296873 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_popularity, "field 'tvPopularity' and method 'onViewClicked'");
            target.tvPopularity = finder.castView(view, R.id.tv_popularity, "field 'tvPopularity'");
            view2131296978 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // These three views get no listener, so they are cast directly on lookup and no
            // reference is kept for unbind.
            target.srvStore = finder.findRequiredViewAsType(source, R.id.srv_store, "field 'srvStore'", SuperRecyclerView.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
            target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
            view2131296615 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.edtKey = finder.findRequiredViewAsType(source, R.id.edt_key, "field 'edtKey'", EditText.class);
            // iv_back is clickable but never stored on the target, so view2131296534 is the only
            // reference to it.
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            view2131296534 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A second call would otherwise dereference the already-nulled view fields; checking
            // target first makes a repeat call fail with a clear message.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvDistance = null;
            target.tvComment = null;
            target.tvPopularity = null;
            target.srvStore = null;
            target.tipPic = null;
            target.tvTip = null;
            target.llEmpty = null;
            target.edtKey = null;

            // Each listener captures the target, so it is detached here as well as having its
            // reference dropped, which stops the views from holding on to the activity.
            view2131296893.setOnClickListener(null);
            view2131296893 = null;
            view2131296873.setOnClickListener(null);
            view2131296873 = null;
            view2131296978.setOnClickListener(null);
            view2131296978 = null;
            view2131296615.setOnClickListener(null);
            view2131296615 = null;
            view2131296534.setOnClickListener(null);
            view2131296534 = null;

            // Target is cleared last because it is the flag checked at the top of unbind.
            this.target = null;
        }
    }
}
