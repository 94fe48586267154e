package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.SwitchMultiButton;
import com.mm.michat.home.ui.fragment.MainFragment02;

/**
 * Binds the list variant of the main tab: the tab switch and the list.
 */
public class MainFragment02_ViewBinding<T extends MainFragment02> implements Unbinder {
  protected T target;

  public MainFragment02_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.switchMultiButton = finder.findRequiredViewAsType(source, R.id.switchMultiButton, "field 'switchMultiButton'", SwitchMultiButton.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchMultiButton = null;
    target.recyclerView = null;

    this.target = null;
  }
}
