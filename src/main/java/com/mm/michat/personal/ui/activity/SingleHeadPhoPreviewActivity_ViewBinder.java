/*
 * Hooks ButterKnife binding for SingleHeadPhoPreviewActivity: bind passes target, finder and
 * source to a new SingleHeadPhoPreviewActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SingleHeadPhoPreviewActivityBinder;

public final class SingleHeadPhoPreviewActivity_ViewBinder implements ViewBinder<SingleHeadPhoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, SingleHeadPhoPreviewActivity target, Object source) {
    return new SingleHeadPhoPreviewActivityBinder<>(target, finder, source);
  }
}
