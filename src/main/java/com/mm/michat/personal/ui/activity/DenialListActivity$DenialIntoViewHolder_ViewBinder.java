package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DenialIntoViewHolderBinding;

/**
 * ButterKnife entry point for a block list row; the view lookup is done by
 * DenialIntoViewHolderBinding.
 */
public final class DenialListActivity$DenialIntoViewHolder_ViewBinder implements ViewBinder<DenialListActivity.DenialIntoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DenialListActivity.DenialIntoViewHolder target, Object source) {
    return new DenialIntoViewHolderBinding<>(target, finder, source);
  }
}
