/*
 * Binds a QuickSetUserInfoBySelfActivity's layout to its fields and routes clicks on six of those
 * views to the activity's single onViewClicked handler. Each clickable view is looked up once,
 * cast into its field, kept in a private field and given a DebouncingOnClickListener. unbind nulls
 * the activity fields, detaches those six listeners and then clears target, so a second unbind
 * throws IllegalStateException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity;

public class QuickSetUserInfoBySelfActivityBinding<T extends QuickSetUserInfoBySelfActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six references is held only so unbind can remove the listener set on it.
   */
  private View headphoView;

  private View addHeadphoView;

  private View cleanNicknameView;

  private View cleanMemotextView;

  private View videoPriceView;

  private View soundPriceView;

  public QuickSetUserInfoBySelfActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once with findRequiredView, then cast with
    // castView, so the field and the listener share the same instance.
    View view;
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", ImageView.class);
    headphoView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six handlers pass the tapped view through, so onViewClicked has to tell them apart,
        // for instance by v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.addheadpho, "field 'addheadpho' and method 'onViewClicked'");
    target.addheadpho = finder.castView(view, R.id.addheadpho, "field 'addheadpho'", ImageView.class);
    addHeadphoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields with no handler, such as this text box and the two switch buttons, are bound
    // with findRequiredViewAsType alone.
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_cleannickname, "field 'ivCleannickname' and method 'onViewClicked'");
    target.ivCleannickname = finder.castView(view, R.id.iv_cleannickname, "field 'ivCleannickname'", ImageView.class);
    cleanNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMemotext = finder.findRequiredViewAsType(source, R.id.et_memotext, "field 'etMemotext'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_cleanmemotext, "field 'ivCleanmemotext' and method 'onViewClicked'");
    target.ivCleanmemotext = finder.castView(view, R.id.iv_cleanmemotext, "field 'ivCleanmemotext'", ImageView.class);
    cleanMemotextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.videopricecid, "field 'videopricecid' and method 'onViewClicked'");
    target.videopricecid = finder.castView(view, R.id.videopricecid, "field 'videopricecid'", SuperTextView.class);
    videoPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.soundpricecid, "field 'soundpricecid' and method 'onViewClicked'");
    target.soundpricecid = finder.castView(view, R.id.soundpricecid, "field 'soundpricecid'", SuperTextView.class);
    soundPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    target.layoutPrice = finder.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled last, so it marks whether the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadpho = null;
    target.addheadpho = null;
    target.etNickname = null;
    target.ivCleannickname = null;
    target.etMemotext = null;
    target.ivCleanmemotext = null;
    target.videopricecid = null;
    target.sbVideopricecid = null;
    target.soundpricecid = null;
    target.sbSoundpricecid = null;
    target.layoutPrice = null;

    // Detaching the listeners drops the anonymous classes that capture target, so these views no
    // longer refer back to the activity.
    headphoView.setOnClickListener(null);
    headphoView = null;
    addHeadphoView.setOnClickListener(null);
    addHeadphoView = null;
    cleanNicknameView.setOnClickListener(null);
    cleanNicknameView = null;
    cleanMemotextView.setOnClickListener(null);
    cleanMemotextView = null;
    videoPriceView.setOnClickListener(null);
    videoPriceView = null;
    soundPriceView.setOnClickListener(null);
    soundPriceView = null;

    this.target = null;
  }
}
