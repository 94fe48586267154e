/*
 * Fills fifteen view fields of a HallMatchFragment from a source through the Finder, and unbind
 * nulls the same fifteen. The lookups cover a web view, separate man and lady layouts, a card
 * RecyclerView, three checkable options each paired with a text view, and an empty-state group. No
 * listeners are attached, so a second unbind fails only because target is already null.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.HallMatchFragment;

public class HallMatchFragmentBinding<T extends HallMatchFragment> implements Unbinder {
  protected T target;

  public HallMatchFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field webview comes from the id wv_ad, not from an id named webview, so searching the
    // layout by the field's name will not find its entry.
    target.webview = finder.findRequiredViewAsType(source, R.id.wv_ad, "field 'webview'", WebView.class);
    target.llManLayout = finder.findRequiredViewAsType(source, R.id.ll_man_layout, "field 'llManLayout'", LinearLayout.class);
    target.llBottomLayout = finder.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.rvCardpanel = finder.findRequiredViewAsType(source, R.id.rv_cardpanel, "field 'rvCardpanel'", RecyclerView.class);
    target.llLadyLayout = finder.findRequiredViewAsType(source, R.id.ll_lady_layout, "field 'llLadyLayout'", LinearLayout.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // rbVideo, rbSound and rbMatch are requested as CheckBox, so the layout must declare a
    // CheckBox or a subclass at those ids, or the cast fails.
    target.rbVideo = finder.findRequiredViewAsType(source, R.id.rb_video, "field 'rbVideo'", CheckBox.class);
    target.tvVideoPrice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoPrice'", TextView.class);
    target.rbSound = finder.findRequiredViewAsType(source, R.id.rb_sound, "field 'rbSound'", CheckBox.class);
    target.tvSoundPrice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundPrice'", TextView.class);
    target.rbMatch = finder.findRequiredViewAsType(source, R.id.rb_match, "field 'rbMatch'", CheckBox.class);
    target.tvMatchhint = finder.findRequiredViewAsType(source, R.id.tv_matchhint, "field 'tvMatchhint'", TextView.class);
    // llEmpty is a RelativeLayout even though its prefix matches the LinearLayout fields above, so
    // the class argument must follow the layout, not the name.
    target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling webview only drops this reference, and nothing in this method stops or destroys the
    // WebView.
    target.webview = null;
    target.llManLayout = null;
    target.llBottomLayout = null;
    target.rvCardpanel = null;
    target.llLadyLayout = null;
    target.title = null;
    target.rbVideo = null;
    target.tvVideoPrice = null;
    target.rbSound = null;
    target.tvSoundPrice = null;
    target.rbMatch = null;
    target.tvMatchhint = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
