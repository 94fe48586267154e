/*
 * Binds the row views of a FriendInfoViewHolder, a type nested in FollowListFragment, from a
 * source. It assigns twenty-four fields in one pass, and unbind nulls the same twenty-four. No
 * listeners are attached, so unbind only has to clear fields and reset the target. The class
 * passed to the Finder fixes each field's type, so changing a widget in the layout also means
 * changing that class argument here.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FriendListFragment;

public class FriendInfoViewHolderBinding<T extends FriendListFragment.FollowListFragment.FriendInfoViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup stands alone, so their order matters only for which fields are already set when a
   * missing id stops the constructor.
   */
  public FriendInfoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // rivHeadpho is requested as a plain ImageView, so any ImageView subclass in the layout passes
    // the cast, but its extra methods need a cast to reach through this field.
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", ImageView.class);
    target.ivMan = finder.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivLady = finder.findRequiredViewAsType(source, R.id.iv_lady, "field 'ivLady'", ImageView.class);
    // The field layoutItem is filled from the id layout_itme. The names differ, so renaming the id
    // in the layout means editing this line, not the field.
    target.layoutItem = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItem'", RelativeLayout.class);
    // The tvLady fields and the tvMan fields below are all requested as RoundButton, so the
    // Finder's cast fails if the layout puts another widget at any of these ids.
    target.tvLadyAge = finder.findRequiredViewAsType(source, R.id.tv_ladyAge, "field 'tvLadyAge'", RoundButton.class);
    target.tvLadySex = finder.findRequiredViewAsType(source, R.id.tv_ladySex, "field 'tvLadySex'", RoundButton.class);
    target.tvLadyWc = finder.findRequiredViewAsType(source, R.id.tv_ladyWc, "field 'tvLadyWc'", RoundButton.class);
    target.tvLadyVerify = finder.findRequiredViewAsType(source, R.id.tv_ladyVerify, "field 'tvLadyVerify'", RoundButton.class);
    target.tvLadyCharmValue = finder.findRequiredViewAsType(source, R.id.tv_ladyCharmValue, "field 'tvLadyCharmValue'", RoundButton.class);
    target.layoutLadyUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ladyUserInfo, "field 'layoutLadyUserInfo'", LinearLayout.class);
    target.tvManAge = finder.findRequiredViewAsType(source, R.id.tv_manAge, "field 'tvManAge'", RoundButton.class);
    target.tvManSex = finder.findRequiredViewAsType(source, R.id.tv_manSex, "field 'tvManSex'", RoundButton.class);
    target.tvManPluteValue = finder.findRequiredViewAsType(source, R.id.tv_manPluteValue, "field 'tvManPluteValue'", RoundButton.class);
    target.layoutManUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ManUserInfo, "field 'layoutManUserInfo'", LinearLayout.class);
    // layoutUserInfo is a RelativeLayout, while the lady and man groups above are LinearLayouts,
    // so each class argument must match its own layout element.
    target.layoutUserInfo = finder.findRequiredViewAsType(source, R.id.layout_userInfo, "field 'layoutUserInfo'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    target.tvDateline = finder.findRequiredViewAsType(source, R.id.tv_dateline, "field 'tvDateline'", TextView.class);
    target.rlFriendly = finder.findRequiredViewAsType(source, R.id.rl_friendly, "field 'rlFriendly'", RelativeLayout.class);
    target.rlNexttitle = finder.findRequiredViewAsType(source, R.id.rl_nexttitle, "field 'rlNexttitle'", RelativeLayout.class);
    target.rbFriendtitle = finder.findRequiredViewAsType(source, R.id.rb_friendtitle, "field 'rbFriendtitle'", RoundButton.class);
    target.rbNexttitle = finder.findRequiredViewAsType(source, R.id.rb_nexttitle, "field 'rbNexttitle'", RoundButton.class);
    target.tvDifffriendly = finder.findRequiredViewAsType(source, R.id.tv_difffriendly, "field 'tvDifffriendly'", TextView.class);
    target.ivCleanfriendly = finder.findRequiredViewAsType(source, R.id.iv_cleanfriendly, "field 'ivCleanfriendly'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the holder outlive the views it was bound to without keeping them
    // reachable. This list must stay in step with the constructor, or a field would still point at
    // a view after unbind.
    target.rivHeadpho = null;
    target.ivMan = null;
    target.ivLady = null;
    target.layoutItem = null;
    target.tvLadyAge = null;
    target.tvLadySex = null;
    target.tvLadyWc = null;
    target.tvLadyVerify = null;
    target.tvLadyCharmValue = null;
    target.layoutLadyUserInfo = null;
    target.tvManAge = null;
    target.tvManSex = null;
    target.tvManPluteValue = null;
    target.layoutManUserInfo = null;
    target.layoutUserInfo = null;
    target.nickname = null;
    target.tvMemotext = null;
    target.tvDateline = null;
    target.rlFriendly = null;
    target.rlNexttitle = null;
    target.rbFriendtitle = null;
    target.rbNexttitle = null;
    target.tvDifffriendly = null;
    target.ivCleanfriendly = null;

    this.target = null;
  }
}
