/*
 * Wires an AllStoreCommentActivity to its layout in Butter Knife style. bind returns an unbinder
 * whose constructor looks up each required view in source and assigns it to a target field. Clicks
 * on the empty-state layout and on the back button both go to target.onViewClicked through
 * debouncing listeners. unbind nulls those fields, detaches both listeners and drops target, so
 * calling it a second time throws IllegalStateException.
 */
package com.zaltaro.massage.store.activity;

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
import com.zaltaro.massage.view.RecyclerViewPager;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AllStoreCommentActivity$$ViewBinder<T extends AllStoreCommentActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    public static class ActivityUnbinder<T extends AllStoreCommentActivity> implements Unbinder {
        public T target;

        /**
         * The two views with listeners are kept here so unbind can detach the listeners after the
         * target's own fields are cleared.
         */
        public View llEmptyView;
        public View backButtonView;

        public ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each required lookup fails at bind time if the id is absent or the view is not of
            // the given type, and the quoted text names the field in that error.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.srvComment = finder.findRequiredViewAsType(source, R.id.srv_comment, "field 'srvComment'", SuperRecyclerView.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);

            // One lookup serves both the llEmpty field and its click binding, so the description
            // names both uses.
            View emptyView = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
            target.llEmpty = (LinearLayout) finder.castView(emptyView, R.id.ll_empty, "field 'llEmpty'");
            this.llEmptyView = emptyView;
            // The debouncing listener ignores repeat clicks that arrive before the first one has
            // been handled.
            emptyView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // This uses the constructor's target parameter, not the field, so the listener
                    // keeps the activity reachable until unbind removes it.
                    target.onViewClicked(v);
                }
            });

            target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
            target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
            target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
            target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);

            // The back button is bound only for clicks; no target field receives it.
            View toolbarView = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            this.backButtonView = toolbarView;
            toolbarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            T currentT = target;
            currentT.tvTitle = null;
            currentT.srvComment = null;
            currentT.tipPic = null;
            currentT.tvTip = null;
            currentT.llEmpty = null;
            currentT.viewBg = null;
            currentT.vpPager = null;
            currentT.tvImgCount = null;
            currentT.flyLayout = null;
            // Removing the listeners breaks their hold on the activity, which nulling the fields
            // alone would not do.
            llEmptyView.setOnClickListener(null);
            this.llEmptyView = null;
            backButtonView.setOnClickListener(null);
            this.backButtonView = null;
            target = null;
        }
    }
}
