/*
 * Binds a TrendsViewHolder for the view-binding library by returning a TrendsViewHolderUnbinder
 * built from the given target, finder and source, with nothing else done here.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsViewHolderUnbinder;

public final class OtherUserInfoActivity$TrendsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.TrendsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.TrendsViewHolder target, Object source) {
    return new TrendsViewHolderUnbinder<>(target, finder, source);
  }
}
