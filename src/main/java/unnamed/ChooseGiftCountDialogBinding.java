/*
 * Fills a ChooseGiftCountDialog's view fields from a layout source through ButterKnife's Finder,
 * and sends clicks on three of those views to the dialog's single onViewClicked method. The
 * constructor does all lookups and listener wiring in one pass. unbind reverses it: it nulls the
 * dialog's fields, detaches the three listeners and drops the target. After that a second unbind
 * throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.home.ui.widget.DropEditText;

public class ChooseGiftCountDialogBinding<T extends ChooseGiftCountDialog> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views apart from the dialog's typed fields, so unbind
   * can still reach each view and remove its listener after those fields are nulled.
   */
  private View viewIbClose;

  private View viewDropEdit;

  private View viewRbCommitsend;

  /**
   * target is final because each anonymous listener captures it. If an id is missing or its view
   * has another type, the Finder fails with the quoted description, and fields assigned earlier
   * stay set.
   */
  public ChooseGiftCountDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = finder.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    viewIbClose = view;
    // All three listeners call the same onViewClicked, so the dialog must tell the sources apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sivGiftpic = finder.findRequiredViewAsType(source, R.id.siv_giftpic, "field 'sivGiftpic'", SquareImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGifthint = finder.findRequiredViewAsType(source, R.id.tv_gifthint, "field 'tvGifthint'", TextView.class);
    view = finder.findRequiredView(source, R.id.drop_edit, "field 'dropEdit' and method 'onViewClicked'");
    target.dropEdit = finder.castView(view, R.id.drop_edit, "field 'dropEdit'", DropEditText.class);
    viewDropEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commitsend, "field 'rbCommitsend' and method 'onViewClicked'");
    target.rbCommitsend = finder.castView(view, R.id.rb_commitsend, "field 'rbCommitsend'", RoundButton.class);
    viewRbCommitsend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibClose = null;
    target.sivGiftpic = null;
    target.tvGiftname = null;
    target.tvGifthint = null;
    target.dropEdit = null;
    target.rbCommitsend = null;

    // Removing the listener matters because it holds the dialog through its captured target, so
    // nulling only the field would leave the view referencing it.
    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
    viewDropEdit.setOnClickListener(null);
    viewDropEdit = null;
    viewRbCommitsend.setOnClickListener(null);
    viewRbCommitsend = null;

    this.target = null;
  }
}
