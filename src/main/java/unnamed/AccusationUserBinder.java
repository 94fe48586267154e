/*
 * Looks up a spinner, an EditText and an ImageView by id in the given source and assigns them to
 * an AccusationUserActivity's fields; unbind nulls all three and releases the target.
 */
package unnamed;

import android.support.v7.widget.AppCompatSpinner;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.AccusationUserActivity;

public class AccusationUserBinder<T extends AccusationUserActivity> implements Unbinder {
  protected T target;

  public AccusationUserBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent or the view has another class, and the
    // quoted field name appears in that error.
    target.spinnerMode = finder.findRequiredViewAsType(source, R.id.spinner_mode, "field 'spinnerMode'", AppCompatSpinner.class);
    target.etMemo = finder.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.ivAccusationpho = finder.findRequiredViewAsType(source, R.id.iv_accusationpho, "field 'ivAccusationpho'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinnerMode = null;
    target.etMemo = null;
    target.ivAccusationpho = null;

    this.target = null;
  }
}
