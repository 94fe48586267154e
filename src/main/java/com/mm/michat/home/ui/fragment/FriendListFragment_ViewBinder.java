/*
 * ButterKnife entry point for FriendListFragment, which hands view binding to
 * FriendListFragmentBinding and returns its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendListFragmentBinding;

public final class FriendListFragment_ViewBinder implements ViewBinder<FriendListFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendListFragment target, Object source) {
    return new FriendListFragmentBinding<>(target, finder, source);
  }
}
