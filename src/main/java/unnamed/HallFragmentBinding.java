/*
 * Stores four views of a HallFragment found through the Finder and clears them in unbind. The
 * first three use the same ids and types as ConversationFragmentBinding, and the fourth is an
 * ImageView at iv_addtrends.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.home.ui.fragment.HallFragment;

public class HallFragmentBinding<T extends HallFragment> implements Unbinder {
  protected T target;

  /**
   * No click handling is wired here, so ivAddtrends responds to taps only if the fragment sets a
   * listener itself.
   */
  public HallFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.switchMultiButton = finder.findRequiredViewAsType(source, R.id.switchMultiButton, "field 'switchMultiButton'", SwitchMultiButton.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields are cleared, because this binding keeps no views with listeners to detach.
    target.switchMultiButton = null;
    target.viewPager = null;
    target.singletitle = null;
    target.ivAddtrends = null;

    this.target = null;
  }
}
