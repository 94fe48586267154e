/*
 * Gives ButterKnife the binder for MyPhotoActivity: an ActivityBinder built from the target, the
 * finder and the source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityBinder;

public final class MyPhotoActivity_ViewBinder implements ViewBinder<MyPhotoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPhotoActivity target, Object source) {
    return new ActivityBinder<>(target, finder, source);
  }
}
