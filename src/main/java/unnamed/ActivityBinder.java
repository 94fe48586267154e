/*
 * Looks up each of the album screen's views by id in source, casts it to its field's type and
 * stores it in MyPhotoActivity, then nulls those fields again on unbind. Each lookup throws when
 * its id is missing from source, so the layout must already be in place when the binder is built.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.personal.ui.activity.MyPhotoActivity;

/**
 * Binds the photo album screen's views (top bar, list, public/private switch, delete bar) into
 * MyPhotoActivity. Every view is required; unbind works once.
 */
public class ActivityBinder<T extends MyPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Because finder decides where views are searched, the same binder works for any source; the
   * quoted field name appears only in the error message.
   */
  public ActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    target.tvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.switchMultiButton = finder.findRequiredViewAsType(source, R.id.switchMultiButton, "field 'switchMultiButton'", SwitchMultiButton.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llDelete = finder.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tvDeletecount = finder.findRequiredViewAsType(source, R.id.tv_deletecount, "field 'tvDeletecount'", TextView.class);
    target.rlDeletephoto = finder.findRequiredViewAsType(source, R.id.rl_deletephoto, "field 'rlDeletephoto'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvEdit = null;
    target.easyrecyclerview = null;
    target.tvDelete = null;
    target.switchMultiButton = null;
    target.tvHint = null;
    target.llDelete = null;
    target.tvDeletecount = null;
    target.rlDeletephoto = null;

    // Clearing the reference lets go of the activity and arms the check above.
    this.target = null;
  }
}
