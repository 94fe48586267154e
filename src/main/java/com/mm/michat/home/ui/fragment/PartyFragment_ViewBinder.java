/*
 * ButterKnife ViewBinder for PartyFragment: bind returns a PartyFragmentBinding over the target,
 * finder and source, which serves as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PartyFragmentBinding;

public final class PartyFragment_ViewBinder implements ViewBinder<PartyFragment> {
  @Override
  public Unbinder bind(Finder finder, PartyFragment target, Object source) {
    return new PartyFragmentBinding<>(target, finder, source);
  }
}
