/*
 * ButterKnife's ViewBinder for ChooseSexDialog: bind casts the target and delegates to bindView,
 * which passes target, finder and source to a new ChooseSexDialogBinder and returns it as the
 * Unbinder.
 */
package com.mm.michat.login.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseSexDialogBinder;

public final class ChooseSexDialog_ViewBinder implements ViewBinder {
    public ChooseSexDialog_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bindView(finder, (ChooseSexDialog)target, source);
    }

    public Unbinder bindView(Finder finder, ChooseSexDialog target, Object source) {
        return new ChooseSexDialogBinder<>(target, finder, source);
    }
}
