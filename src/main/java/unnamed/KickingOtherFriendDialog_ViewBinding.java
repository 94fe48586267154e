package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.KickingOtherFriendDialog;

/**
 * Binds the views of the dialog shown when another user holds the friend spot; close, send and
 * chat route to onViewClicked.
 */
public class KickingOtherFriendDialog_ViewBinding<T extends KickingOtherFriendDialog> implements Unbinder {
  protected T target;

  private View ivCloseView;

  private View rbGotomichatView;

  private View rbSendView;

  public KickingOtherFriendDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFrienddetail = finder.findRequiredViewAsType(source, R.id.tv_frienddetail, "field 'tvFrienddetail'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_gotomichat, "field 'rbGotomichat' and method 'onViewClicked'");
    target.rbGotomichat = finder.castView(view, R.id.rb_gotomichat, "field 'rbGotomichat'", RoundButton.class);
    rbGotomichatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_send, "field 'rbSend' and method 'onViewClicked'");
    target.rbSend = finder.castView(view, R.id.rb_send, "field 'rbSend'", RoundButton.class);
    rbSendView = view;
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

    target.ivClose = null;
    target.tvFrienddetail = null;
    target.rbGotomichat = null;
    target.rbSend = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rbGotomichatView.setOnClickListener(null);
    rbGotomichatView = null;
    rbSendView.setOnClickListener(null);
    rbSendView = null;

    this.target = null;
  }
}
