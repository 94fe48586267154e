/*
 * Butter Knife binder for the friend row holder: bind hands the holder, the view finder and the
 * source view to FriendInfoViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderBinding;

public final class FriendListFragment$FollowListFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<FriendListFragment.FollowListFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FriendListFragment.FollowListFragment.FriendInfoViewHolder target,
      Object source) {
    return new FriendInfoViewHolderBinding<>(target, finder, source);
  }
}
