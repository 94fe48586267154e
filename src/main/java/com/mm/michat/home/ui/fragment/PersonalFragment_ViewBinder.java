/*
 * ButterKnife ViewBinder for PersonalFragment: bind returns a PersonalFragmentBinding built from
 * the target, finder and source, and the fragment keeps it as its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentBinding;

public final class PersonalFragment_ViewBinder implements ViewBinder<PersonalFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment target, Object source) {
    return new PersonalFragmentBinding<>(target, finder, source);
  }
}
