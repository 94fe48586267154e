/*
 * ButterKnife entry point for ChooseGiftCountDialog, which hands view binding to
 * ChooseGiftCountDialogBinding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseGiftCountDialogBinding;

public final class ChooseGiftCountDialog_ViewBinder implements ViewBinder<ChooseGiftCountDialog> {
  @Override
  public Unbinder bind(Finder finder, ChooseGiftCountDialog target, Object source) {
    // The returned Unbinder releases the views bound for this dialog.
    return new ChooseGiftCountDialogBinding<>(target, finder, source);
  }
}
