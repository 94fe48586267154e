/*
 * Looks up three required views in source by resource id and stores them on the preview activity,
 * then sets them back to null on unbind. The binder holds the activity as target from construction
 * until unbind, which can succeed only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import uk.co.senab.photoview.PhotoView;

/**
 * Binds the avatar preview's back icon, zoomable photo and progress bar.
 */
public class SingleHeadPhoPreviewActivityBinder<T extends SingleHeadPhoPreviewActivity> implements Unbinder {
  protected T target;

  public SingleHeadPhoPreviewActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.pv = finder.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PhotoView.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.pv = null;
    target.pb = null;

    this.target = null;
  }
}
