/*
 * Binds the single EasyRecyclerView of an OtherUserPhotoActivity by id in the constructor and
 * clears it in unbind, which may run only once for each binding.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;

public class OtherUserPhotoActivityBinding<T extends OtherUserPhotoActivity> implements Unbinder {
  protected T target;

  public OtherUserPhotoActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;

    this.target = null;
  }
}
