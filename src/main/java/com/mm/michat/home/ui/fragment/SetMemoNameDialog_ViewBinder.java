/*
 * Supplies the ButterKnife binder for SetMemoNameDialog: both bind entry points pass the finder,
 * target and source to a new SetMemoNameDialogBinding and return it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetMemoNameDialogBinding;

public final class SetMemoNameDialog_ViewBinder implements ViewBinder<SetMemoNameDialog> {
  @Override
  public Unbinder bind(Finder finder, SetMemoNameDialog target, Object source) {
    return bindDialog(finder, target, source);
  }

  public Unbinder bindDialog(Finder finder, SetMemoNameDialog target, Object source) {
    return new SetMemoNameDialogBinding<>(target, finder, source);
  }
}
