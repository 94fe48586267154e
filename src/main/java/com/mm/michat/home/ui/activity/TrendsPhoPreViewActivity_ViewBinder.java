/*
 * ButterKnife entry point for TrendsPhoPreViewActivity, which hands view binding to
 * TrendsPhoPreViewActivityBinding.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsPhoPreViewActivityBinding;

public final class TrendsPhoPreViewActivity_ViewBinder implements ViewBinder<TrendsPhoPreViewActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendsPhoPreViewActivity target, Object source) {
    // The returned Unbinder is what a caller uses to release the bound views.
    return new TrendsPhoPreViewActivityBinding<>(target, finder, source);
  }
}
