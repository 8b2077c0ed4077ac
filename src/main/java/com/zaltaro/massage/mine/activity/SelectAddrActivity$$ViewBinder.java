/*
 * Binds the address-selection screen's title, key input, address list and empty view to the
 * activity's fields, and sends clicks on the search and back views to its onViewClicked method.
 * bind creates a SelectAddrBinder, whose constructor does every lookup at once. The binder keeps
 * the target and both clicked views so that unbind can undo all of it.
 */
package com.zaltaro.massage.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltaro.massage.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SelectAddrActivity$$ViewBinder<T extends SelectAddrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new SelectAddrActivity$$ViewBinder.SelectAddrBinder<>(target, finder, source);
  }

  public static class SelectAddrBinder<T extends SelectAddrActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind, so a null value means unbind already
     * ran and a second call throws.
     */
    public T target;

    /**
     * Kept only so unbind can detach the search listener, since this view has no field on the
     * target.
     */
    public View viewTvSearch;

    public View viewIvBack;

    public SelectAddrBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
      // has another type, so a layout mismatch shows up here at bind time.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.edtKey = finder.findRequiredViewAsType(source, R.id.edt_key, "field 'edtKey'", EditText.class);
      target.srvAddress = finder.findRequiredViewAsType(source, R.id.srv_address, "field 'srvAddress'", SuperRecyclerView.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
      viewTvSearch = view;
      // DebouncingOnClickListener ignores repeat clicks until the current one has been handled, so
      // a double tap on search calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.edtKey = null;
      target.srvAddress = null;
      target.llEmpty = null;

      // The anonymous listeners capture target, so they are detached before the view references
      // are dropped, leaving the views no path back to the activity.
      viewTvSearch.setOnClickListener(null);
      viewTvSearch = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      this.target = null;
    }
  }
}
