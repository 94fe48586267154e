package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserPhotoActivityBinding;

/**
 * Passes view binding for the photo activity to its binding class and returns that object as the
 * Unbinder.
 */
public final class OtherUserPhotoActivity_ViewBinder implements ViewBinder<OtherUserPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserPhotoActivity target, Object source) {
    return new OtherUserPhotoActivityBinding<>(target, finder, source);
  }
}
