/*
 * Binds the view pager, root layout, page counter button and back button of a
 * TrendsPhoPreViewActivity to its fields, and clears them in unbind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.home.ui.activity.TrendsPhoPreViewActivity;

public class TrendsPhoPreViewActivityBinding<T extends TrendsPhoPreViewActivity> implements Unbinder {
  protected T target;

  public TrendsPhoPreViewActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These four ids and field names match the first four bound for PhotoPreViewActivity2.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, as target is nulled after the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.rootView = null;
    target.tvPager = null;
    target.ivTopback = null;

    this.target = null;
  }
}
