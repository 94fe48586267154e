/*
 * Attaches the three views of one photo item to an OtherPhotoViewHolder and later detaches them.
 * The constructor looks up each id in source and assigns the typed field, and unbind nulls those
 * fields a single time.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;

public class OtherPhotoViewHolderBinding<T extends OtherUserPhotoActivity.OtherPhotoViewHolder> implements Unbinder {
  protected T target;

  public OtherPhotoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another class,
    // naming the field in the message.
    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivIslock = finder.findRequiredViewAsType(source, R.id.iv_islock, "field 'ivIslock'", ImageView.class);
    target.rbLockhint = finder.findRequiredViewAsType(source, R.id.rb_lockhint, "field 'rbLockhint'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;
    target.ivIslock = null;
    target.rbLockhint = null;

    this.target = null;
  }
}
