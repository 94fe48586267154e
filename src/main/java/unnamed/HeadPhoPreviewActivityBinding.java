/*
 * Binds a photo preview screen's page label, back icon and view pager, and routes taps on the back
 * icon to the target's onViewClicked. The back view is also kept in a field of its own, because
 * unbind must detach the listener from it after the target fields have been cleared.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;

public class HeadPhoPreviewActivityBinding<T extends HeadPhoPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.ivTopback so the listener can still be removed after that field is
   * nulled.
   */
  private View topBackView;

  public HeadPhoPreviewActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    topBackView = view;
    // DebouncingOnClickListener ignores rapid repeated taps before calling doClick, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPager = null;
    target.ivTopback = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's reference to the target, after which the
    // view itself is released.
    topBackView.setOnClickListener(null);
    topBackView = null;

    this.target = null;
  }
}
