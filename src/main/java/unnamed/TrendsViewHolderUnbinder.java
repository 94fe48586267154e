/*
 * Binds the single image view of a trend tile in the profile screen's holder and sets it back to
 * null on unbind. The holder stays the target until then; a second unbind throws
 * IllegalStateException because target is already null.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;

/**
 * Binds a trend tile of the profile screen.
 */
public class TrendsViewHolderUnbinder<T extends OtherUserInfoActivity.TrendsViewHolder> implements Unbinder {
  protected T target;

  public TrendsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundimageview = null;

    this.target = null;
  }
}
