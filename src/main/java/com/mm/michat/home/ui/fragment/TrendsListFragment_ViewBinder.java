package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsListFragmentBinding;

/**
 * Simple type-safe binder that uses generated classes to bind an object to an Finder.
 */
public final class TrendsListFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindFragment(finder, (TrendsListFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, TrendsListFragment target, Object source) {
    return new TrendsListFragmentBinding<>(target, finder, source);
  }
}
