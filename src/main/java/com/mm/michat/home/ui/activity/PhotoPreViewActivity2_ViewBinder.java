/*
 * Connects PhotoPreViewActivity2 to view binding: bind passes the target, finder and source to a
 * new PhotoPreviewActivity2Binding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoPreviewActivity2Binding;

public final class PhotoPreViewActivity2_ViewBinder implements ViewBinder<PhotoPreViewActivity2> {
  @Override
  public Unbinder bind(Finder finder, PhotoPreViewActivity2 target, Object source) {
    return new PhotoPreviewActivity2Binding<>(target, finder, source);
  }
}
