/*
 * bind builds a RandSendUserActivityBinding for the given RandSendUserActivity, finder and source,
 * and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandSendUserActivityBinding;

public final class RandSendUserActivity_ViewBinder implements ViewBinder<RandSendUserActivity> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivity target, Object source) {
    return new RandSendUserActivityBinding<>(target, finder, source);
  }
}
