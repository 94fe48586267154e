/*
 * Butter Knife view binding for OnlineFragment. The constructor finds recyclerView and wvAd in
 * source and assigns them to the fragment, and unbind sets both back to null.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.OnlineFragment;

public class OnlineFragmentBinding<T extends OnlineFragment> implements Unbinder {
  protected T target;

  public OnlineFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.wvAd = null;

    this.target = null;
  }
}
