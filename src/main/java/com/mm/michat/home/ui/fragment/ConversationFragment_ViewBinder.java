/*
 * ButterKnife entry point for ConversationFragment, which hands view binding to
 * ConversationFragmentBinding and returns its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ConversationFragmentBinding;

public final class ConversationFragment_ViewBinder implements ViewBinder<ConversationFragment> {
  @Override
  public Unbinder bind(Finder finder, ConversationFragment target, Object source) {
    return new ConversationFragmentBinding<>(target, finder, source);
  }
}
