/*
 * Fills a settings row holder's name, description and switch fields from the row view when built,
 * and sets them to null in unbind. Because target is null afterwards, a second unbind throws.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingActivity;

/**
 * Binds a row of the settings list: name, description and switch.
 */
public class SettingViewHolderBinder<T extends SystemSettingActivity.SettingViewHolder> implements Unbinder {
  protected T target;

  public SettingViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Like the two lookups above, this throws if the id is absent or the view is not a
    // SwitchButton, naming the field.
    target.sbSwitchbutton = finder.findRequiredViewAsType(source, R.id.sb_switchbutton, "field 'sbSwitchbutton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDesc = null;
    target.sbSwitchbutton = null;

    this.target = null;
  }
}
