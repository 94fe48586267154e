/*
 * Binds nineteen views of one list row into a view holder nested in DenialListActivity and
 * releases them again. The constructor resolves each id through the finder and casts it to the
 * declared type, so a layout that lacks any of these ids, or uses another widget class, fails when
 * the binding is constructed. The row carries two parallel badge groups, one of lady fields and
 * one of man fields, plus an avatar, name, memo, date and a revert button. Unbind nulls all
 * nineteen fields and then the target.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.ui.activity.DenialListActivity;

/**
 * T is bounded by the nested DenialIntoViewHolder type, so this binding can also fill a subclass
 * of that holder.
 */
public class DenialIntoViewHolderBinding<T extends DenialListActivity.DenialIntoViewHolder> implements Unbinder {
  protected T target;

  /**
   * source is the object the finder searches by id; target receives the view references and is
   * held until unbind.
   */
  public DenialIntoViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", RoundImageView.class);
    target.ivMan = finder.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivLady = finder.findRequiredViewAsType(source, R.id.iv_lady, "field 'ivLady'", ImageView.class);
    target.layoutItem = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layoutItem'", RelativeLayout.class);
    // Lady badge group: five RoundButton fields, followed by their container layoutLadyUserInfo.
    target.tvLadyAge = finder.findRequiredViewAsType(source, R.id.tv_ladyAge, "field 'tvLadyAge'", RoundButton.class);
    target.tvLadySex = finder.findRequiredViewAsType(source, R.id.tv_ladySex, "field 'tvLadySex'", RoundButton.class);
    target.tvLadyWc = finder.findRequiredViewAsType(source, R.id.tv_ladyWc, "field 'tvLadyWc'", RoundButton.class);
    target.tvLadyVerify = finder.findRequiredViewAsType(source, R.id.tv_ladyVerify, "field 'tvLadyVerify'", RoundButton.class);
    target.tvLadyCharmValue = finder.findRequiredViewAsType(source, R.id.tv_ladyCharmValue, "field 'tvLadyCharmValue'", RoundButton.class);
    target.layoutLadyUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ladyUserInfo, "field 'layoutLadyUserInfo'", LinearLayout.class);
    // Man badge group: three RoundButton fields, followed by their container layoutManUserInfo.
    target.tvManAge = finder.findRequiredViewAsType(source, R.id.tv_manAge, "field 'tvManAge'", RoundButton.class);
    target.tvManSex = finder.findRequiredViewAsType(source, R.id.tv_manSex, "field 'tvManSex'", RoundButton.class);
    target.tvManPluteValue = finder.findRequiredViewAsType(source, R.id.tv_manPluteValue, "field 'tvManPluteValue'", RoundButton.class);
    target.layoutManUserInfo = finder.findRequiredViewAsType(source, R.id.layout_ManUserInfo, "field 'layoutManUserInfo'", LinearLayout.class);
    target.layoutUserInfo = finder.findRequiredViewAsType(source, R.id.layout_userInfo, "field 'layoutUserInfo'", RelativeLayout.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    target.tvDateline = finder.findRequiredViewAsType(source, R.id.tv_dateline, "field 'tvDateline'", TextView.class);
    // revertDenial is bound only as a field and no click listener is attached here, so any tap
    // handling has to be set up by the holder itself.
    target.revertDenial = finder.findRequiredViewAsType(source, R.id.revert_denial, "field 'revertDenial'", Button.class);
  }

  /**
   * It only clears references and has nothing to detach, because the constructor registered no
   * listeners.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.revertDenial = null;

    // The target is cleared last, so the null check above rejects a repeated unbind.
    this.target = null;
  }
}
