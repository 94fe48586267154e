/*
 * Binds a PhotoViewHolder for the view-binding library by returning a PhotoViewHolderUnbinder
 * built from the given target, finder and source, with nothing else done here.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderUnbinder;

public final class OtherUserInfoActivity$PhotoViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.PhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.PhotoViewHolder target, Object source) {
    return new PhotoViewHolderUnbinder<>(target, finder, source);
  }
}
