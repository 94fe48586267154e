/*
 * Butter Knife binding for PersonalFragment. The constructor fills fifteen view fields,
 * civUserhead through layoutEarnedmoney, with views looked up in source. unbind nulls the same
 * fifteen fields and then drops its own reference to the fragment, so one binder instance can be
 * unbound only once.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalFragment;

public class PersonalFragmentBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * The fragment whose fields get filled; it is null after unbind and serves as the
   * already-unbound marker.
   */
  protected T target;

  public PersonalFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails when the id is missing from source or the view has another type,
    // and the quoted field description goes into the error. Lookups run in order, so a failure
    // here leaves every later field unset.
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    target.ibSetting = finder.findRequiredViewAsType(source, R.id.ib_setting, "field 'ibSetting'", ImageButton.class);
    target.btnEditdata = finder.findRequiredViewAsType(source, R.id.btn_editdata, "field 'btnEditdata'", RoundButton.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.layoutHint = finder.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", LinearLayout.class);
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    // dividerMoney is fetched with findRequiredView and no type check, so that view only has to
    // exist; it may be any View.
    target.dividerMoney = finder.findRequiredView(source, R.id.divider_money, "field 'dividerMoney'");
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    target.layoutEarnedmoney = finder.findRequiredViewAsType(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when called a second time, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civUserhead = null;
    target.ibSetting = null;
    target.btnEditdata = null;
    target.rlvBoxmenu = null;
    target.rlvLinemenu = null;
    target.tvNickname = null;
    target.tvUsernum = null;
    target.tvHint = null;
    target.layoutHint = null;
    target.tvRechargemoneydesc = null;
    target.tvRechargemoney = null;
    target.dividerMoney = null;
    target.tvEarnedmoneydesc = null;
    target.tvEarnedmoney = null;
    target.layoutEarnedmoney = null;

    // Done last so the guard above can still see the fragment while its fields are being cleared.
    this.target = null;
  }
}
