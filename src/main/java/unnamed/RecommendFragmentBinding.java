/*
 * Butter Knife binding for RecommendFragment. The constructor assigns recyclerView, wvAd, rlAd and
 * tvCloseadweb from views in source, each of which must exist with the stated type, and unbind
 * sets all four back to null.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RecommendFragment;

public class RecommendFragmentBinding<T extends RecommendFragment> implements Unbinder {
  /**
   * Null after unbind; the guard in unbind reads it to spot a repeat call.
   */
  protected T target;

  public RecommendFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.wvAd = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'wvAd'", WebView.class);
    target.rlAd = finder.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.tvCloseadweb = finder.findRequiredViewAsType(source, R.id.tv_closeadweb, "field 'tvCloseadweb'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after it has already run throws, because target is nulled as its final
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.wvAd = null;
    target.rlAd = null;
    target.tvCloseadweb = null;

    this.target = null;
  }
}
