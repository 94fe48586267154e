/*
 * Finds the nickname screen's input and clear icon when constructed, and nulls them in unbind.
 * With target null afterwards, calling unbind again throws IllegalStateException.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetNicknameActivity;

/**
 * Binds the nickname editor's input and its clear icon.
 */
public class SetNicknameActivityBinder<T extends SetNicknameActivity> implements Unbinder {
  protected T target;

  public SetNicknameActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // Both lookups are required: a missing id or wrong type throws, naming the field in the
    // message.
    target.clearNumberImageView = finder.findRequiredViewAsType(source, R.id.clearNumberImageView, "field 'clearNumberImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;
    target.clearNumberImageView = null;

    // Clearing target last is what marks the bindings as gone for the check above.
    this.target = null;
  }
}
