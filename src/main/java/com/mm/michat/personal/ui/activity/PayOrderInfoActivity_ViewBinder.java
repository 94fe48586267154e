/*
 * ButterKnife view binder for PayOrderInfoActivity; bind wraps the activity, finder and source in
 * a PayOrderInfoActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayOrderInfoActivityBinder;

public final class PayOrderInfoActivity_ViewBinder implements ViewBinder<PayOrderInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, PayOrderInfoActivity target, Object source) {
    return new PayOrderInfoActivityBinder<>(target, finder, source);
  }
}
