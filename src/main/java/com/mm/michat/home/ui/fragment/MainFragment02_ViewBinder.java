/*
 * Binds MainFragment02's annotated views for ButterKnife by returning a MainFragment02_ViewBinding
 * built from target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MainFragment02_ViewBinding;

public final class MainFragment02_ViewBinder implements ViewBinder<MainFragment02> {
  @Override
  public Unbinder bind(Finder finder, MainFragment02 target, Object source) {
    return new MainFragment02_ViewBinding<>(target, finder, source);
  }
}
