/*
 * Looks up four views in a source through the Finder, stores them in a ConversationFragment's
 * fields, and clears those fields again in unbind.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.home.ui.fragment.ConversationFragment;

public class ConversationFragmentBinding<T extends ConversationFragment> implements Unbinder {
  protected T target;

  /**
   * Fields are assigned in order, so if a later id is absent the Finder fails after the earlier
   * fields are already set.
   */
  public ConversationFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.switchMultiButton = finder.findRequiredViewAsType(source, R.id.switchMultiButton, "field 'switchMultiButton'", SwitchMultiButton.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.tvUnreader = finder.findRequiredViewAsType(source, R.id.tv_unreader, "field 'tvUnreader'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchMultiButton = null;
    target.viewPager = null;
    target.singletitle = null;
    target.tvUnreader = null;

    this.target = null;
  }
}
