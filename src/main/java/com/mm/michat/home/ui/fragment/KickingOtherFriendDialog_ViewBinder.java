/*
 * Binds KickingOtherFriendDialog's annotated views for ButterKnife by passing target, finder and
 * source to a KickingOtherFriendDialog_ViewBinding and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.KickingOtherFriendDialog_ViewBinding;

public final class KickingOtherFriendDialog_ViewBinder implements ViewBinder<KickingOtherFriendDialog> {
  @Override
  public Unbinder bind(Finder finder, KickingOtherFriendDialog target, Object source) {
    return new KickingOtherFriendDialog_ViewBinding<>(target, finder, source);
  }
}
