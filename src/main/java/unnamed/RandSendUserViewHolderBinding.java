/*
 * Binds the four views of a RandSendUserActivity.RandSendUserViewHolder item (head image, check
 * box, nickname text and item layout) to the holder's fields, and clears them again in unbind.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.home.ui.widget.RoundImageView;

public class RandSendUserViewHolderBinding<T extends RandSendUserActivity.RandSendUserViewHolder> implements Unbinder {
  protected T target;

  public RandSendUserViewHolderBinding(T target, Finder finder, Object source) {
    // source is the view the Finder searches, so each id must exist inside that item layout with
    // the stated class.
    this.target = target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", RoundImageView.class);
    target.cbIsselected = finder.findRequiredViewAsType(source, R.id.cb_isselected, "field 'cbIsselected'", CheckBox.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind is single-use, since target is nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivHeadpho = null;
    target.cbIsselected = null;
    target.tvNickname = null;
    target.rlItem = null;

    this.target = null;
  }
}
