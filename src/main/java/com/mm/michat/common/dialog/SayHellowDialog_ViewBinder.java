/*
 * A ButterKnife view binder for SayHellowDialog: bind delegates to bindDialog, which returns a
 * DialogUnbinder built from the finder, the dialog and the source object.
 */
package com.mm.michat.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

public final class SayHellowDialog_ViewBinder implements ViewBinder<SayHellowDialog> {
  @Override
  public Unbinder bind(Finder finder, SayHellowDialog target, Object source) {
    return bindDialog(finder, target, source);
  }

  public Unbinder bindDialog(Finder finder, SayHellowDialog target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }
}
