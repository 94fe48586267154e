/*
 * Fills the three view fields of a gift tile holder from its layout when the binder is
 * constructed, and clears them on unbind. The constructor must run first, and unbind works only
 * once: a second call finds target null and throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity;

/**
 * Binds a tile of the received-gifts list: picture, name and count.
 */
public class OtherGiftsViewHolderBinding<T extends OtherUserGiftsActivity.OtherGiftsViewHolder> implements Unbinder {
  protected T target;

  public OtherGiftsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field in the exception Butter Knife raises when source has no
    // view with this id or the view has another type.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.tvGiftname = null;
    target.rbGiftnum = null;

    this.target = null;
  }
}
