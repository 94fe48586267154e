/*
 * Butter Knife binding for ChooseSexDialog: it fills six view fields on the target and routes
 * clicks on the back icon and the commit button to the target's onViewClicked. The binder keeps
 * its own references to those two views so unbind can detach their listeners after clearing the
 * target's fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.login.ui.dialog.ChooseSexDialog;

public class ChooseSexDialogBinder<T extends ChooseSexDialog> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View rbCommitView;

  public ChooseSexDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Looked up as a plain View first because the same object is needed both for the typed field
    // and for attaching the click listener.
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been released on the next frame, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rbMan = finder.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbLady = finder.findRequiredViewAsType(source, R.id.rb_lady, "field 'rbLady'", RadioButton.class);
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.layoutChoosesex = finder.findRequiredViewAsType(source, R.id.layout_choosesex, "field 'layoutChoosesex'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.rbMan = null;
    target.rbLady = null;
    target.rbCommit = null;
    target.progress = null;
    target.layoutChoosesex = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;

    this.target = null;
  }
}
