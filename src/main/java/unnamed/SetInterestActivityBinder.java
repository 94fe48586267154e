/*
 * Finds the interest screen's input and length-counter views by id when constructed, and nulls
 * both fields in unbind. A null target marks the bindings as cleared, so unbinding twice throws.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SetInterestActivity;

/**
 * Binds the interest editor's input and its length counter.
 */
public class SetInterestActivityBinder<T extends SetInterestActivity> implements Unbinder {
  protected T target;

  public SetInterestActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or wrong view type makes this lookup throw, with the quoted text naming the
    // field.
    target.etInput = finder.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;
    target.tvMaxLength = null;

    this.target = null;
  }
}
