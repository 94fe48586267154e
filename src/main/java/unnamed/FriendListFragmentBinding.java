/*
 * Binds a FriendListFragment's viewPager, commonTabLayout and webview from a source and nulls them
 * in unbind.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FriendListFragment;

public class FriendListFragmentBinding<T extends FriendListFragment> implements Unbinder {
  protected T target;

  /**
   * The WebView is only stored here, and nothing in this binding loads, pauses or destroys it. So
   * unbind drops the reference without releasing the WebView itself.
   */
  public FriendListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.commonTabLayout = null;
    target.webview = null;

    this.target = null;
  }
}
