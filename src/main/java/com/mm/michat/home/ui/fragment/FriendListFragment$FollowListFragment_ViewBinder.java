/*
 * Butter Knife binder for the follow list page: bind wraps the fragment, finder and source view in
 * a FollowListFragmentBinding, which is returned as its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowListFragmentBinding;

public final class FriendListFragment$FollowListFragment_ViewBinder implements ViewBinder<FriendListFragment.FollowListFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendListFragment.FollowListFragment target, Object source) {
    return new FollowListFragmentBinding<>(target, finder, source);
  }
}
