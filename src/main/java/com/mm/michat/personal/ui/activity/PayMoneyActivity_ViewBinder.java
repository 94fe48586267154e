/*
 * ButterKnife view binder for PayMoneyActivity; bind wraps the activity, finder and source in a
 * PayMoneyActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayMoneyActivityBinder;

public final class PayMoneyActivity_ViewBinder implements ViewBinder<PayMoneyActivity> {
  @Override
  public Unbinder bind(Finder finder, PayMoneyActivity target, Object source) {
    return new PayMoneyActivityBinder<>(target, finder, source);
  }
}
