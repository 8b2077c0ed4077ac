/*
 * Extends the feedback binder: the parent binds all shared views and clicks first, then this adds
 * the order number field and returns the parent's unbinder.
 */
package com.zaltaro.massage.mine.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zaltaro.massage.R;

public class ExplainActivity$$ViewBinder<T extends ExplainActivity> extends FeedbackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = super.bind(finder, target, source);
    target.tvOrderSn = finder.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    return unbinder;
  }
}
