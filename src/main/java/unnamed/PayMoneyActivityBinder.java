/*
 * Looks up the ad web view and the product list by id when the binder is built and stores them in
 * the activity's fields. On unbind it nulls both fields and its own target, so a later unbind
 * throws.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;

/**
 * Binds the recharge screen's ad web view and product list.
 */
public class PayMoneyActivityBinder<T extends PayMoneyActivity> implements Unbinder {
  protected T target;

  public PayMoneyActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id, or a view of another type, makes this throw during construction.
    target.mainadurl = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'mainadurl'", WebView.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainadurl = null;
    target.easyrectclerview = null;

    this.target = null;
  }
}
