/*
 * Implements ButterKnife's ViewBinder contract for HeadPhoPreviewActivity by delegating to a
 * binding object.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HeadPhoPreviewActivityBinding;

/**
 * ButterKnife entry point; the view lookup is done by HeadPhoPreviewActivityBinding.
 */
public final class HeadPhoPreviewActivity_ViewBinder implements ViewBinder<HeadPhoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, HeadPhoPreviewActivity target, Object source) {
    // Passes the same finder and source through, so the lookups run against the root that
    // ButterKnife supplied.
    return new HeadPhoPreviewActivityBinding<>(target, finder, source);
  }
}
