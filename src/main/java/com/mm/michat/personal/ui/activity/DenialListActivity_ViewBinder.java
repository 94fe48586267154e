package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DenialListActivityBinding;

/**
 * ButterKnife entry point; the view lookup is done by DenialListActivityBinding.
 */
public final class DenialListActivity_ViewBinder implements ViewBinder<DenialListActivity> {
  @Override
  public Unbinder bind(Finder finder, DenialListActivity target, Object source) {
    return new DenialListActivityBinding<>(target, finder, source);
  }
}
