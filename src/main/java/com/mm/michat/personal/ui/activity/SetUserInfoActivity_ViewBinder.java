/*
 * Hooks ButterKnife binding for SetUserInfoActivity: bind passes target, finder and source to a
 * new SetUserInfoActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserInfoActivityBinder;

public final class SetUserInfoActivity_ViewBinder implements ViewBinder<SetUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserInfoActivity target, Object source) {
    return new SetUserInfoActivityBinder<>(target, finder, source);
  }
}
