/*
 * Sets the trends hall fragment's five view fields from its root view when created and nulls them
 * in unbind, after which the fragment must not use them.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HallTrendsFragment;

/**
 * Binds the trends hall's views: ad web view and its close text, tab bar and pager.
 */
public class HallTrendsFragmentBinding<T extends HallTrendsFragment> implements Unbinder {
  protected T target;

  public HallTrendsFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // All five lookups are required, so the layout must contain each id with a view of the stated
    // type, or binding fails with the quoted field name.
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.viewPager = null;
    target.tvCloseadweb = null;
    target.commonTabLayout = null;
    target.rlAd = null;

    // Releasing the fragment reference marks this binding as spent.
    this.target = null;
  }
}
