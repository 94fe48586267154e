/*
 * Hooks ButterKnife binding for the SettingViewHolder rows: bind passes target, finder and source
 * to a new SettingViewHolderBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingViewHolderBinder;

public final class SystemSettingActivity$SettingViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity.SettingViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity.SettingViewHolder target, Object source) {
    return new SettingViewHolderBinder<>(target, finder, source);
  }
}
