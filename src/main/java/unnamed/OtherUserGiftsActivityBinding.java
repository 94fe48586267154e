/*
 * Sets the activity's gift list field from the view found by id when the binder is constructed,
 * and nulls it on unbind, which may run only once per binder.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity;

/**
 * Binds the received-gifts screen's list.
 */
public class OtherUserGiftsActivityBinding<T extends OtherUserGiftsActivity> implements Unbinder {
  protected T target;

  public OtherUserGiftsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerviewGift = null;

    this.target = null;
  }
}
