/*
 * Fills the say-hello dialog's view fields from a Finder and hooks seven of them to the target's
 * single onViewClicked handler. The constructor both assigns the target's fields and keeps its own
 * reference to each clickable view. unbind() then nulls the target's fields, detaches every
 * listener and drops the target, so each binding can be undone only once.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.dialog.SayHellowDialog;

/**
 * Binds the say-hello dialog's views and routes the taps on close, card, the three stock
 * greetings, send and clear to onViewClicked. Repeat taps in quick succession are dropped.
 */
public class DialogUnbinder<T extends SayHellowDialog> implements Unbinder {
  /**
   * The dialog whose fields this binds; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these views is kept here so unbind can still remove its listener after the matching
   * field on the target has been nulled.
   */
  private View ivCloseView;

  private View rbOftenoneView;

  private View rbOftentwoView;

  private View rbOftenthreeView;

  private View rbSendmessageView;

  private View ivCleanView;

  private View rbSendCardView;

  /**
   * Each lookup fails when its id is missing from source, so the layout must contain every id used
   * below; the quoted strings only label the field and method in that failure.
   */
  public DialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    // castView checks that the found view is of the field's type before it is assigned.
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar and nickname views get no click listener, so unbind only nulls their fields.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_oftenone, "field 'rbOftenone' and method 'onViewClicked'");
    target.rbOftenone = finder.castView(view, R.id.rb_oftenone, "field 'rbOftenone'", RoundButton.class);
    rbOftenoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_oftentwo, "field 'rbOftentwo' and method 'onViewClicked'");
    target.rbOftentwo = finder.castView(view, R.id.rb_oftentwo, "field 'rbOftentwo'", RoundButton.class);
    rbOftentwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_oftenthree, "field 'rbOftenthree' and method 'onViewClicked'");
    target.rbOftenthree = finder.castView(view, R.id.rb_oftenthree, "field 'rbOftenthree'", RoundButton.class);
    rbOftenthreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_sendmessage, "field 'rbSendmessage' and method 'onViewClicked'");
    target.rbSendmessage = finder.castView(view, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    rbSendmessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field also has no listener; onViewClicked receives the tapped view, not its text,
    // so the handler reads etSayhellow itself.
    target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_send_card, "field 'rbSendCard' and method 'onViewClicked'");
    target.rbSendCard = finder.castView(view, R.id.rb_send_card, "field 'rbSendCard'", RoundButton.class);
    rbSendCardView = view;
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
    // A repeated unbind throws here instead of calling setOnClickListener on views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.ivHeadpho = null;
    target.tvNickname = null;
    target.rbOftenone = null;
    target.rbOftentwo = null;
    target.rbOftenthree = null;
    target.rbSendmessage = null;
    target.etSayhellow = null;
    target.ivClean = null;
    target.rbSendCard = null;

    // Removing the listener drops the view's hold on the anonymous listener, which in turn holds
    // the target dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rbOftenoneView.setOnClickListener(null);
    rbOftenoneView = null;
    rbOftentwoView.setOnClickListener(null);
    rbOftentwoView = null;
    rbOftenthreeView.setOnClickListener(null);
    rbOftenthreeView = null;
    rbSendmessageView.setOnClickListener(null);
    rbSendmessageView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    rbSendCardView.setOnClickListener(null);
    rbSendCardView = null;

    // Cleared last, so a failure earlier in unbind leaves target set and the bindings still count
    // as active.
    this.target = null;
  }
}
