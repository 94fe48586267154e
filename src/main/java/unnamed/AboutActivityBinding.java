/*
 * Binds four required views from the source into the fields of an about screen and releases them
 * again. The constructor looks up each view by resource id through the finder, which fails if a
 * view is missing or has the wrong type. Unbind nulls the same four fields and then drops the
 * target, so it can run only once per binding; a second call throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AboutActivity;

public class AboutActivityBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVersionname = finder.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionname'", TextView.class);
    target.stvUserhelp = finder.findRequiredViewAsType(source, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
    target.stvCheckversion = finder.findRequiredViewAsType(source, R.id.stv_checkversion, "field 'stvCheckversion'", SuperTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag: once unbind has nulled it, any later call
    // lands here instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLogo = null;
    target.tvVersionname = null;
    target.stvUserhelp = null;
    target.stvCheckversion = null;

    this.target = null;
  }
}
