/*
 * Butter Knife binder for the holder: bind returns a UserTrendsVideoBinding built from the target,
 * finder and source, which acts as its Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendsVideoBinding;

public final class UserTrendsVideoViewHolder_ViewBinder
  implements ViewBinder<UserTrendsVideoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsVideoViewHolder target, Object source) {
    return new UserTrendsVideoBinding<>(target, finder, source);
  }
}
