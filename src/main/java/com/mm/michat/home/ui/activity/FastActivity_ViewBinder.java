/*
 * The binder that ButterKnife.bind uses for FastActivity; bind passes the target, finder and
 * source to FastActivityBinder, which serves as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FastActivityBinder;

public final class FastActivity_ViewBinder implements ViewBinder<FastActivity> {
  @Override
  public Unbinder bind(Finder finder, FastActivity target, Object source) {
    return new FastActivityBinder<>(target, finder, source);
  }
}
