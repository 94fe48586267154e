/*
 * Butter Knife binding for ChooseSexActivity: the constructor looks up five required views in
 * source, casts each to its declared type and stores it on the target, and unbind clears those
 * fields again. A missing id or wrong view type fails inside the finder during construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.login.ui.activity.ChooseSexActivity;

public class ChooseSexActivityBinder<T extends ChooseSexActivity> implements Unbinder {
  protected T target;

  public ChooseSexActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rbMan = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbLady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rbLady'", RadioButton.class);
    target.rbCommit = finder.findRequiredViewAsType(source, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbMan = null;
    target.rbLady = null;
    target.rbCommit = null;
    target.ivBack = null;
    target.progress = null;

    this.target = null;
  }
}
