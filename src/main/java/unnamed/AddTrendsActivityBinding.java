/*
 * Wires five required views into the target's fields: an edit text, a grid, two SuperTextView rows
 * and a text view. The lookups happen in the constructor in declaration order, and unbind must
 * come after it to null every field that was set.
 */
package unnamed;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;

public class AddTrendsActivityBinding<T extends AddTrendsActivity> implements Unbinder {
  protected T target;

  public AddTrendsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.tvVideomode = finder.findRequiredViewAsType(source, R.id.tv_videomode, "field 'tvVideomode'", SuperTextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", SuperTextView.class);
    target.tvTrendsample = finder.findRequiredViewAsType(source, R.id.tv_trendsample, "field 'tvTrendsample'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulled the target after clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTitle = null;
    target.gridview = null;
    target.tvVideomode = null;
    target.tvPrice = null;
    target.tvTrendsample = null;

    this.target = null;
  }
}
