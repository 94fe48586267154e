/*
 * The binder that ButterKnife.bind uses for FastVipActivity; bind passes the target, finder and
 * source to FastVipActivityBinder, which it returns as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FastVipActivityBinder;

public final class FastVipActivity_ViewBinder implements ViewBinder<FastVipActivity> {
  @Override
  public Unbinder bind(Finder finder, FastVipActivity target, Object source) {
    return new FastVipActivityBinder<>(target, finder, source);
  }
}
