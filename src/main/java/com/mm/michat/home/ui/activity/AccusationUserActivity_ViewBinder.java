/*
 * Supplies ButterKnife's binding for AccusationUserActivity: bind delegates to createBinding,
 * which returns a new AccusationUserBinder holding the target, finder and source as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AccusationUserBinder;

public final class AccusationUserActivity_ViewBinder implements ViewBinder<AccusationUserActivity> {
  @Override
  public Unbinder bind(Finder finder, AccusationUserActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, AccusationUserActivity target, Object source) {
    return new AccusationUserBinder<AccusationUserActivity>(target, finder, source);
  }
}
