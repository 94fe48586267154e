/*
 * Supplies ButterKnife's binding for ChooseGiftCountActivity: bind delegates to createBinding,
 * which returns a new ChooseGiftCountBinder holding the target, finder and source as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseGiftCountBinder;

public final class ChooseGiftCountActivity_ViewBinder implements ViewBinder<ChooseGiftCountActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseGiftCountActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, ChooseGiftCountActivity target, Object source) {
    return new ChooseGiftCountBinder<ChooseGiftCountActivity>(target, finder, source);
  }
}
