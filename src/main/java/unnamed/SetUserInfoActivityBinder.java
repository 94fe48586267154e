package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.personal.ui.activity.SetUserInfoActivity;

/**
 * Binds SetUserInfoActivity's views.
 */
public class SetUserInfoActivityBinder<T extends SetUserInfoActivity> implements Unbinder {
  protected T target;

  public SetUserInfoActivityBinder(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
