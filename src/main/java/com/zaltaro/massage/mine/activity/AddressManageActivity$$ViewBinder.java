/*
 * Binds AddressManageActivity's views from a source through a ButterKnife Finder and wires three
 * click targets to the activity's onViewClicked(View). bind returns an AddressManageUnbinder, and
 * its constructor does every lookup at once. It writes five view fields onto the target and keeps
 * its own references to the clicked views so that unbind can detach their listeners later. unbind
 * runs only once: it nulls the target's fields, removes the listeners and drops the target, and a
 * second call throws.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AddressManageActivity$$ViewBinder<T extends AddressManageActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new AddressManageUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the three views that received listeners; the view fields exist so
     * unbind can reach views that have no field on the activity.
     */
    public static class AddressManageUnbinder<T extends AddressManageActivity> implements Unbinder {
        public T target;

        public View emptyView;

        public View backView;

        public View addAddressView;

        public AddressManageUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.srvAddress = finder.findRequiredViewAsType(source, R.id.srv_address, "field 'srvAddress'", SuperRecyclerView.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            // ll_empty is looked up once and used twice, as the llEmpty field and as a click
            // source, so the description names both uses for the error a missing view raises.
            View emptyView = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
            target.llEmpty = finder.castView(emptyView, R.id.ll_empty, "field 'llEmpty'");
            this.emptyView = emptyView;
            // DebouncingOnClickListener drops taps that come in quick succession after one it has
            // handled, so a rapid double tap reaches onViewClicked once.
            emptyView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            View backView = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            this.backView = backView;
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            View addAddressView = finder.findRequiredView(source, R.id.btn_add_address, "method 'onViewClicked'");
            this.addAddressView = addAddressView;
            addAddressView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target doubles as a bound flag: it is null only after unbind, so a second unbind
            // fails here instead of calling setOnClickListener on view fields that are already
            // null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.srvAddress = null;
            target.tipPic = null;
            target.tvTip = null;
            target.llEmpty = null;

            // Listeners are removed before the references are dropped, because each anonymous
            // listener captures target and would otherwise keep the activity reachable from its
            // view.
            emptyView.setOnClickListener(null);
            emptyView = null;
            backView.setOnClickListener(null);
            backView = null;
            addAddressView.setOnClickListener(null);
            addAddressView = null;

            this.target = null;
        }
    }
}
