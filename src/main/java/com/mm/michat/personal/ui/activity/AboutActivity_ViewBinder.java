/*
 * Connects AboutActivity's @BindView fields to their views: bind forwards to bindAboutActivity,
 * which returns a new AboutActivityBinding built from the target, finder and source as the
 * Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AboutActivityBinding;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
    @Override
    public Unbinder bind(Finder finder, AboutActivity target, Object source) {
        return bindAboutActivity(finder, target, source);
    }

    public Unbinder bindAboutActivity(Finder finder, AboutActivity target, Object source) {
        return new AboutActivityBinding<>(target, finder, source);
    }
}
