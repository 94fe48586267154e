/*
 * Binds four required views of a feedback form into the target's fields and nulls them on unbind:
 * two edit texts, a length label and a clear icon. Each lookup throws if its id is absent or the
 * view has another type. No listeners are registered, so unbind only drops references.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.FeedbackActivity;

public class FeedbackActivityBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  public FeedbackActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
    target.etContact = finder.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.clearNumberImageView = finder.findRequiredViewAsType(source, R.id.clearNumberImageView, "field 'clearNumberImageView'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.tvMaxLength = null;
    target.etContact = null;
    target.clearNumberImageView = null;

    this.target = null;
  }
}
