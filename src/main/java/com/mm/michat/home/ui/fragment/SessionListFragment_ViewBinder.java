/*
 * Supplies the ButterKnife binder for SessionListFragment: both bind entry points pass the finder,
 * target and source to a new SessionListFragmentBinding and return it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SessionListFragmentBinding;

public final class SessionListFragment_ViewBinder implements ViewBinder<SessionListFragment> {
  @Override
  public Unbinder bind(Finder finder, SessionListFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, SessionListFragment target, Object source) {
    return new SessionListFragmentBinding<>(target, finder, source);
  }
}
