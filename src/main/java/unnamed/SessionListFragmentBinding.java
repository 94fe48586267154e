/*
 * Butter Knife binding for SessionListFragment. It finds recyclerView and webview in source,
 * assigns them to the fragment in the constructor, and nulls both in unbind.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.SessionListFragment;

public class SessionListFragmentBinding<T extends SessionListFragment> implements Unbinder {
  /**
   * Set to null by unbind.
   */
  protected T target;

  public SessionListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeat unbind; target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.webview = null;

    this.target = null;
  }
}
