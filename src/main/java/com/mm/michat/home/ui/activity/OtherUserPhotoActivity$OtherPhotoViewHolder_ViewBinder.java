/*
 * Passes view binding for the photo row holder to its binding class, built from the holder, finder
 * and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherPhotoViewHolderBinding;

public final class OtherUserPhotoActivity$OtherPhotoViewHolder_ViewBinder implements ViewBinder<OtherUserPhotoActivity.OtherPhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserPhotoActivity.OtherPhotoViewHolder target,
      Object source) {
    return new OtherPhotoViewHolderBinding<>(target, finder, source);
  }
}
