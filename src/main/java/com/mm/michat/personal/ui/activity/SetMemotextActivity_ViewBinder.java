/*
 * Hooks ButterKnife binding for SetMemotextActivity: bind hands target, finder and source to a new
 * SetMemotextActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetMemotextActivityBinder;

public final class SetMemotextActivity_ViewBinder implements ViewBinder<SetMemotextActivity> {
  @Override
  public Unbinder bind(Finder finder, SetMemotextActivity target, Object source) {
    return new SetMemotextActivityBinder<>(target, finder, source);
  }
}
