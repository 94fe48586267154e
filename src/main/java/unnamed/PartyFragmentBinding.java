/*
 * Butter Knife binding that assigns PartyFragment's webView field from the R.id.webView view in
 * source and clears it on unbind.
 */
package unnamed;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PartyFragment;

public class PartyFragmentBinding<T extends PartyFragment> implements Unbinder {
  protected T target;

  public PartyFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
