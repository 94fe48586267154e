/*
 * Connects OnlineFragment to ButterKnife: bind wraps the target, finder and source in an
 * OnlineFragmentBinding, which the fragment keeps as its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OnlineFragmentBinding;

public final class OnlineFragment_ViewBinder implements ViewBinder<OnlineFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineFragment target, Object source) {
    return new OnlineFragmentBinding<>(target, finder, source);
  }
}
