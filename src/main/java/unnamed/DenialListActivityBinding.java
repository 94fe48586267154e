/*
 * Binds the single EasyRecyclerView of the denial list screen into its target field and clears it
 * on unbind. The constructor must run before unbind, and a second unbind throws because the target
 * is already null.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.DenialListActivity;

public class DenialListActivityBinding<T extends DenialListActivity> implements Unbinder {
  protected T target;

  public DenialListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
