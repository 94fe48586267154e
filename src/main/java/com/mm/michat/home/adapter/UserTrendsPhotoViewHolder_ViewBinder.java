/*
 * Hands ButterKnife the binding for UserTrendsPhotoViewHolder: bind wraps the target, finder and
 * source in a UserTrendsPhotoBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendsPhotoBinding;

public final class UserTrendsPhotoViewHolder_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsPhotoViewHolder target, Object source) {
    return new UserTrendsPhotoBinding<>(target, finder, source);
  }
}
