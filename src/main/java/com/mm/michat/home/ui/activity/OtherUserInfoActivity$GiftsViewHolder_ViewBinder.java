/*
 * Binds a GiftsViewHolder for the view-binding library by returning a GiftsViewHolderUnbinder
 * built from the given target, finder and source, with nothing else done here.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftsViewHolderUnbinder;

public final class OtherUserInfoActivity$GiftsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.GiftsViewHolder target, Object source) {
    return new GiftsViewHolderUnbinder<>(target, finder, source);
  }
}
