package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FeedbackActivityBinding;

/**
 * ButterKnife entry point; the view lookup is done by FeedbackActivityBinding.
 */
public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new FeedbackActivityBinding<>(target, finder, source);
  }
}
