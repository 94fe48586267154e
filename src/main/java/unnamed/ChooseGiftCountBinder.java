/*
 * Looks up six views by id in a view source and assigns them to the matching fields of a
 * ChooseGiftCountActivity: a close button, an image, two text views, a DropEditText and a
 * RoundButton. unbind clears the same six fields and then releases the target.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.ChooseGiftCountActivity;
import com.mm.michat.home.ui.widget.DropEditText;

public class ChooseGiftCountBinder<T extends ChooseGiftCountActivity> implements Unbinder {
  protected T target;

  public ChooseGiftCountBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, and
    // names the field in its message.
    target.ibClose = finder.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    target.sivGiftpic = finder.findRequiredViewAsType(source, R.id.siv_giftpic, "field 'sivGiftpic'", SquareImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGifthint = finder.findRequiredViewAsType(source, R.id.tv_gifthint, "field 'tvGifthint'", TextView.class);
    target.dropEdit = finder.findRequiredViewAsType(source, R.id.drop_edit, "field 'dropEdit'", DropEditText.class);
    target.rbCommitsend = finder.findRequiredViewAsType(source, R.id.rb_commitsend, "field 'rbCommitsend'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibClose = null;
    target.sivGiftpic = null;
    target.tvGiftname = null;
    target.tvGifthint = null;
    target.dropEdit = null;
    target.rbCommitsend = null;

    this.target = null;
  }
}
