/*
 * Gives ButterKnife the binder for RecommendFragment, returning a RecommendFragmentBinding built
 * from the target, finder and source as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RecommendFragmentBinding;

public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
  @Override
  public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
    return new RecommendFragmentBinding<>(target, finder, source);
  }
}
