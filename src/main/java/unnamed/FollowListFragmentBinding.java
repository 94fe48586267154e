/*
 * Binds the recyclerView field of FriendListFragment's nested FollowListFragment from a source,
 * and clears it in unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FriendListFragment;

public class FollowListFragmentBinding<T extends FriendListFragment.FollowListFragment> implements Unbinder {
  protected T target;

  public FollowListFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checking target first makes unbind a one-shot call, and setting it to null at the end arms
    // that check for any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
