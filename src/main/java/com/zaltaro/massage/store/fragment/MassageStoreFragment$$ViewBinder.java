/*
 * Binds a MassageStoreFragment's view fields to views looked up by resource id in a source, and
 * clears them again. bind returns a Bindings whose constructor fills each field and attaches a
 * debounced click listener to the empty-state layout that calls onViewClicked on the fragment.
 * unbind nulls those fields, detaches the listener, and works only once per Bindings.
 */
package com.zaltaro.massage.store.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MassageStoreFragment$$ViewBinder<T extends MassageStoreFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new Bindings<T>(target, finder, source);
    }

    public static class Bindings<T extends MassageStoreFragment> implements Unbinder {
        public T target;

        public View view;

        public Bindings(final T target, Finder finder, Object source) {
            this.target = target;

            target.srvStore = finder.findRequiredViewAsType(source, R.id.srv_store, "field 'srvStore'", SuperRecyclerView.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            // The empty-state view is kept in the view field because unbind needs it later to
            // remove the click listener.
            view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
            target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
            // The debouncing base class drops rapid repeat clicks, so onViewClicked is not fired
            // twice by one tap burst.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked();
                }
            });
            target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is set to null at the end of unbind, so a second call throws here.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.srvStore = null;
            target.tipPic = null;
            target.tvTip = null;
            target.llEmpty = null;
            target.frLoading = null;

            // The listener is detached before the reference is dropped, because once view is null
            // it can no longer be reached.
            view.setOnClickListener(null);
            view = null;

            this.target = null;
        }
    }
}
