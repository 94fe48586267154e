/*
 * Connects AddTrendsActivity's @BindView fields to their views: bind forwards to
 * bindAddTrendsActivity, which returns a new AddTrendsActivityBinding for the target, finder and
 * source as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddTrendsActivityBinding;

public final class AddTrendsActivity_ViewBinder implements ViewBinder<AddTrendsActivity> {
    @Override
    public Unbinder bind(Finder finder, AddTrendsActivity target, Object source) {
        return bindAddTrendsActivity(finder, target, source);
    }

    public Unbinder bindAddTrendsActivity(Finder finder, AddTrendsActivity target, Object source) {
        return new AddTrendsActivityBinding<>(target, finder, source);
    }
}
