/*
 * ButterKnife view binder for SetInterestActivity; bind wraps the activity, finder and source in a
 * SetInterestActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetInterestActivityBinder;

public final class SetInterestActivity_ViewBinder implements ViewBinder<SetInterestActivity> {
  @Override
  public Unbinder bind(Finder finder, SetInterestActivity target, Object source) {
    return new SetInterestActivityBinder<>(target, finder, source);
  }
}
