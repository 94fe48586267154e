/*
 * Supplies the ButterKnife binder for TrendsActivity.TrendsVIewHolder: bind passes the target,
 * finder and source to a new HolderUnbinder and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HolderUnbinder;

public final class TrendsActivity$TrendsVIewHolder_ViewBinder implements ViewBinder<TrendsActivity.TrendsVIewHolder> {
  @Override
  public Unbinder bind(Finder finder, TrendsActivity.TrendsVIewHolder target, Object source) {
    return new HolderUnbinder<>(target, finder, source);
  }
}
