/*
 * ButterKnife view binder for the product row holder of PayMoneyActivity; bind passes the holder,
 * finder and source to a new ProductsViewHolderBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProductsViewHolderBinder;

public final class PayMoneyActivity$ProductsViewHolder_ViewBinder implements ViewBinder<PayMoneyActivity.ProductsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PayMoneyActivity.ProductsViewHolder target, Object source) {
    return new ProductsViewHolderBinder<>(target, finder, source);
  }
}
