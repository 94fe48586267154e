/*
 * Butter Knife binding for RelieveFriendlyDialog. It sets tvRelieve, rbRelieve and ivClose, and
 * sends clicks on rbRelieve and ivClose to the dialog's single onViewClicked through debouncing
 * listeners. The two clickable views are also kept here, so unbind can remove their listeners as
 * well as clear the dialog's fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RelieveFriendlyDialog;

public class RelieveFriendlyDialogBinding<T extends RelieveFriendlyDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener after the dialog's rbRelieve field has
   * been nulled.
   */
  private View rbRelieveView;

  private View ivCloseView;

  public RelieveFriendlyDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvRelieve = finder.findRequiredViewAsType(source, R.id.tv_relieve, "field 'tvRelieve'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.rb_relieve, "field 'rbRelieve' and method 'onViewClicked'");
    // castView checks the view that was already found against RoundButton, so the same instance is
    // both the field value and the click source.
    target.rbRelieve = finder.castView(view, R.id.rb_relieve, "field 'rbRelieve'", RoundButton.class);
    rbRelieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not this.target, so it keeps
        // reaching the dialog until unbind removes it.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRelieve = null;
    target.rbRelieve = null;
    target.ivClose = null;

    rbRelieveView.setOnClickListener(null);
    rbRelieveView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
