/*
 * Looks up the required EasyRecyclerView by id, stores it in the target's field, and returns an
 * Unbinder that clears that field again.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

/**
 * ButterKnife binder for TrendsActivity: its one list view.
 */
public final class TrendsActivity_ViewBinder implements ViewBinder<TrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, final TrendsActivity target, Object source) {
    // findRequiredViewAsType fails, naming this field, if the view is missing or has another type.
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    return new Unbinder() {
      @Override
      public void unbind() {
        target.easyrecyclerview = null;
      }
    };
  }
}
