/*
 * Links ButterKnife to LoginActivity: bind passes the target, finder and source to a new
 * LoginActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LoginActivityBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityBinder<>(target, finder, source);
  }
}
