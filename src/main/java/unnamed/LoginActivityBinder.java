/*
 * Butter Knife binding for LoginActivity: the constructor finds six required views, casts each to
 * its field's type and stores it on the target, and unbind nulls those same fields. No click
 * listeners are attached here, so unbind has no listeners to detach.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.login.ui.activity.LoginActivity;

public class LoginActivityBinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.dcbWeixinlogin = finder.findRequiredViewAsType(source, R.id.dcb_weixinlogin, "field 'dcbWeixinlogin'", DrawableCenterButton.class);
    target.dcbQqlogin = finder.findRequiredViewAsType(source, R.id.dcb_qqlogin, "field 'dcbQqlogin'", DrawableCenterButton.class);
    target.rbQuciklogin = finder.findRequiredViewAsType(source, R.id.rb_quciklogin, "field 'rbQuciklogin'", RoundButton.class);
    target.layoutUseagreement = finder.findRequiredViewAsType(source, R.id.layout_useagreement, "field 'layoutUseagreement'", RelativeLayout.class);
    target.activityLogin = finder.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
    target.tvUseagreement2 = finder.findRequiredViewAsType(source, R.id.tv_useagreement2, "field 'tvUseagreement2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dcbWeixinlogin = null;
    target.dcbQqlogin = null;
    target.rbQuciklogin = null;
    target.layoutUseagreement = null;
    target.activityLogin = null;
    target.tvUseagreement2 = null;

    // Cleared last, after the field writes that still need the target.
    this.target = null;
  }
}
