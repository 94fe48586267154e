/*
 * Fills the gift tile holder's view fields from its row view on creation and clears them again in
 * unbind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;

/**
 * Binds a gift tile of the profile screen: picture, name and count.
 */
public class GiftsViewHolderUnbinder<T extends OtherUserInfoActivity.GiftsViewHolder> implements Unbinder {
  protected T target;

  public GiftsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a layout that lacks one of these ids fails here, and the quoted
    // field name tells which one.
    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;
    target.tvGiftname = null;
    target.rbGiftnum = null;

    // Dropping the target lets the holder be collected and marks the bindings as cleared.
    this.target = null;
  }
}
