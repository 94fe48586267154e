/*
 * Fills six view fields of the settings activity from source by resource id, and sets them back to
 * null on unbind. The binder keeps the activity as target from construction until unbind. Unbind
 * works only once: a second call finds target null and throws IllegalStateException.
 */
package unnamed;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity;

/**
 * Binds the settings screen's views: message sound, vibration and do-not-disturb switches,
 * the server settings list and the blocked-users entry.
 */
public class SystemSettingActivityBinder<T extends SystemSettingActivity> implements Unbinder {
  protected T target;

  public SystemSettingActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.sbNewmsgvoice = finder.findRequiredViewAsType(source, R.id.sb_newmsgvoice, "field 'sbNewmsgvoice'", SwitchButton.class);
    target.sbNewmsgshake = finder.findRequiredViewAsType(source, R.id.sb_newmsgshake, "field 'sbNewmsgshake'", SwitchButton.class);
    // The field sbdisturbenable takes the view with id disturbenable, without the sb_ prefix the
    // other two switches use. The row holding that switch, ll_disturbenable, is bound separately
    // below.
    target.sbdisturbenable = finder.findRequiredViewAsType(source, R.id.disturbenable, "field 'sbdisturbenable'", SwitchButton.class);
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.stvDenial = finder.findRequiredViewAsType(source, R.id.stv_denial, "field 'stvDenial'", SuperTextView.class);
    target.llDisturbenable = finder.findRequiredViewAsType(source, R.id.ll_disturbenable, "field 'llDisturbenable'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sbNewmsgvoice = null;
    target.sbNewmsgshake = null;
    target.sbdisturbenable = null;
    target.easyrectclerview = null;
    target.stvDenial = null;
    target.llDisturbenable = null;

    // Clearing target releases the activity and makes the null check above reject any later
    // unbind.
    this.target = null;
  }
}
