/*
 * Generated ButterKnife binder: it casts the target to ChooseSexActivity and passes it, with the
 * finder and view source, to a ChooseSexActivityBinder, which is returned as the Unbinder.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseSexActivityBinder;

public final class ChooseSexActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (ChooseSexActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder, ChooseSexActivity target, Object source) {
        return new ChooseSexActivityBinder<>(target, finder, source);
    }
}
