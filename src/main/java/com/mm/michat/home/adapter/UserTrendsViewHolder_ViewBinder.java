/*
 * ButterKnife view binder for the holder; bind creates a UserTrendsBinding from the target, finder
 * and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendsBinding;

public final class UserTrendsViewHolder_ViewBinder implements ViewBinder<UserTrendsViewHolder> {
	@Override
	public Unbinder bind(Finder finder, UserTrendsViewHolder target, Object source) {
		return new UserTrendsBinding<>(target, finder, source);
	}
}
