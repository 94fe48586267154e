/*
 * Butter Knife binding for SetMemoNameDialog. It fills eight view fields from source and wires
 * four of them, ivClean, rbCancle, rbClean and rbCommit, to the dialog's single onViewClicked
 * method through debouncing click listeners, so the dialog has to tell the buttons apart by the
 * view it receives. The four clickable views are also kept in private fields, which lets unbind
 * remove those listeners as well as clear the dialog's fields.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;

public class SetMemoNameDialogBinding<T extends SetMemoNameDialog> implements Unbinder {
  protected T target;

  /**
   * These private view references exist for unbind, which still needs the views after it has
   * nulled the dialog's own fields.
   */
  private View ivCleanView;

  private View rbCancleView;

  private View rbCleanView;

  private View rbCommitView;

  public SetMemoNameDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.etMemoname = finder.findRequiredViewAsType(source, R.id.et_memoname, "field 'etMemoname'", EditText.class);
    View view;
    // The description names both the field and the method, so a missing view reports that the
    // click binding failed as well.
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    // Butter Knife's debouncing listener ignores clicks on any debounced view until its re-enable
    // runnable has run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_cancle, "field 'rbCancle' and method 'onViewClicked'");
    target.rbCancle = finder.castView(view, R.id.rb_cancle, "field 'rbCancle'", RoundButton.class);
    rbCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_clean, "field 'rbClean' and method 'onViewClicked'");
    target.rbClean = finder.castView(view, R.id.rb_clean, "field 'rbClean'", RoundButton.class);
    rbCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two fields are bound after the clickable ones, so a lookup failure above leaves them
    // unset.
    target.llSetmemoname = finder.findRequiredViewAsType(source, R.id.ll_setmemoname, "field 'llSetmemoname'", LinearLayout.class);
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on the already-nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNickname = null;
    target.etMemoname = null;
    target.ivClean = null;
    target.rbCancle = null;
    target.rbClean = null;
    target.rbCommit = null;
    target.llSetmemoname = null;
    target.ivHeadpho = null;

    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    rbCancleView.setOnClickListener(null);
    rbCancleView = null;
    rbCleanView.setOnClickListener(null);
    rbCleanView = null;
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;

    this.target = null;
  }
}
