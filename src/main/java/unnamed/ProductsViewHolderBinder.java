/*
 * Looks up the five views of a product row into the holder's fields when constructed, and sets
 * them back to null in unbind so the holder stops referencing them. target doubles as the bound
 * flag, so a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;

/**
 * Binds a product row of the recharge list: icon, title lines and price button.
 */
public class ProductsViewHolderBinder<T extends PayMoneyActivity.ProductsViewHolder> implements Unbinder {
  protected T target;

  public ProductsViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.ivProducts = finder.findRequiredViewAsType(source, R.id.iv_products, "field 'ivProducts'", ImageView.class);
    target.line1 = finder.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = finder.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.layoutTitle = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.rbMoney = finder.findRequiredViewAsType(source, R.id.rb_money, "field 'rbMoney'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProducts = null;
    target.line1 = null;
    target.line2 = null;
    target.layoutTitle = null;
    target.rbMoney = null;

    this.target = null;
  }
}
