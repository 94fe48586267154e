/*
 * Connects an OtherUserInfoActivity to the 80 views of its layout and later disconnects it. The
 * constructor stores the target first. It then resolves every resource id in source through the
 * Finder, casts each result to the declared widget type and writes it straight into the matching
 * field on the activity. unbind reverses this by nulling the same 80 fields and then the stored
 * target, so a binding can be cleared only once. The activity's view fields are valid only between
 * the two calls.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.AutofitTextView;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

/**
 * T may be OtherUserInfoActivity or any subclass. The fields are written directly from this
 * package, so every bound field must stay accessible here, and a field renamed on the activity
 * must be renamed in both the constructor and unbind.
 */
public class OtherUserInfoActivityBinding<T extends OtherUserInfoActivity> implements Unbinder {
  /**
   * Holds the bound object until unbind and is null afterwards, which is what unbind checks to
   * reject a second call.
   */
  protected T target;

  /**
   * source is passed unchanged to every Finder lookup, so all 80 ids must be reachable from that
   * one object when this runs, or the first missing one makes construction fail.
   */
  public OtherUserInfoActivityBinding(T target, Finder finder, Object source) {
    // The target is stored before any lookup. If a lookup throws, no binding object reaches the
    // caller, but fields assigned before the failure stay set on the activity.
    this.target = target;

    // Lookups run in this order and stop at the first failure. If R.id.tv_age were absent,
    // rlHeadpho through tvSex would already be assigned, while tvAge and every later field would
    // keep their previous values.
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    // The quoted text is used only in the failure message and is not checked against the field, so
    // it has to be edited by hand when a field is renamed.
    target.layoutOtherInfo = finder.findRequiredViewAsType(source, R.id.layout_otherinfo, "field 'layoutOtherInfo'", LinearLayout.class);
    target.tvLadynickname = finder.findRequiredViewAsType(source, R.id.tv_lady_nickname, "field 'tvLadynickname'", TextView.class);
    // MZBannerView is cast like any other view. If the element with this id has another class, the
    // lookup throws naming headbanner rather than returning null.
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", ImageView.class);
    // The Man-prefixed views from here through dcbManmemosound are bound unconditionally, as are
    // the Lady-prefixed ones further down, so the layout must contain both sets of ids at once.
    target.llManfriendly = finder.findRequiredViewAsType(source, R.id.ll_man_friendly, "field 'llManfriendly'", LinearLayout.class);
    target.tvMannextvalue = finder.findRequiredViewAsType(source, R.id.tv_man_nextvalue, "field 'tvMannextvalue'", TextView.class);
    target.rbManfriendtitle = finder.findRequiredViewAsType(source, R.id.rb_man_friendtitle, "field 'rbManfriendtitle'", RoundButton.class);
    target.rbMannexttitle = finder.findRequiredViewAsType(source, R.id.rb_man_nexttitle, "field 'rbMannexttitle'", RoundButton.class);
    target.tvMannickname = finder.findRequiredViewAsType(source, R.id.tv_man_nickname, "field 'tvMannickname'", TextView.class);
    target.tvManusernum = finder.findRequiredViewAsType(source, R.id.tv_man_usernum, "field 'tvManusernum'", TextView.class);
    target.ivManverify = finder.findRequiredViewAsType(source, R.id.iv_man_verify, "field 'ivManverify'", ImageView.class);
    // The field type matters here: aftvManmemotext is an AutofitTextView, while tvLadymemotext
    // below is a plain TextView, so swapping their layout elements would fail the cast.
    target.aftvManmemotext = finder.findRequiredViewAsType(source, R.id.aftv_man_memotext, "field 'aftvManmemotext'", AutofitTextView.class);
    target.dcbManfollowuser = finder.findRequiredViewAsType(source, R.id.dcb_man_followuser, "field 'dcbManfollowuser'", DrawableCenterButton.class);
    // dcbManmemosound is requested as a RoundButton, not as a DrawableCenterButton like
    // dcbManfollowuser. The name prefix does not decide the type; the class argument does.
    target.dcbManmemosound = finder.findRequiredViewAsType(source, R.id.dcb_man_memosound, "field 'dcbManmemosound'", RoundButton.class);
    target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.ll_Ladywc = finder.findRequiredViewAsType(source, R.id.ll_lady_wc, "field 'll_Ladywc'", LinearLayout.class);
    target.tvWc = finder.findRequiredViewAsType(source, R.id.tv_wc, "field 'tvWc'", TextView.class);
    target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvCanxxoo = finder.findRequiredViewAsType(source, R.id.tv_canxxoo, "field 'tvCanxxoo'", TextView.class);
    target.tvMarried = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    target.llManinfo = finder.findRequiredViewAsType(source, R.id.ll_man_info, "field 'llManinfo'", LinearLayout.class);
    target.ivDivformanparams = finder.findRequiredViewAsType(source, R.id.iv_div_formanparams, "field 'ivDivformanparams'", ImageView.class);
    target.llManparams = finder.findRequiredViewAsType(source, R.id.ll_man_params, "field 'llManparams'", LinearLayout.class);
    target.rbMancharmvalue = finder.findRequiredViewAsType(source, R.id.rb_man_charmvalue, "field 'rbMancharmvalue'", RoundButton.class);
    target.rbPlutevalue = finder.findRequiredViewAsType(source, R.id.rb_plutevalue, "field 'rbPlutevalue'", RoundButton.class);
    target.llLadyinfo = finder.findRequiredViewAsType(source, R.id.ll_lady_info, "field 'llLadyinfo'", LinearLayout.class);
    target.tvLadyusernum = finder.findRequiredViewAsType(source, R.id.tv_lady_usernum, "field 'tvLadyusernum'", TextView.class);
    target.llLadyprice = finder.findRequiredViewAsType(source, R.id.ll_lady_price, "field 'llLadyprice'", LinearLayout.class);
    // The field is tvSoundpricec but the id is tv_soundprice. Id and field are independent, so
    // renaming one never requires renaming the other, and only the quoted text follows the field.
    target.tvSoundpricec = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundpricec'", TextView.class);
    target.tvVideopricec = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideopricec'", TextView.class);
    target.tvLadymemotext = finder.findRequiredViewAsType(source, R.id.tv_lady_memotext, "field 'tvLadymemotext'", TextView.class);
    target.dcbLadymemosound = finder.findRequiredViewAsType(source, R.id.dcb_lady_memosound, "field 'dcbLadymemosound'", RoundButton.class);
    target.llLadyparams = finder.findRequiredViewAsType(source, R.id.ll_lady_params, "field 'llLadyparams'", LinearLayout.class);
    target.rbLadycharmvalue = finder.findRequiredViewAsType(source, R.id.rb_lady_charmvalue, "field 'rbLadycharmvalue'", RoundButton.class);
    target.rbResponseRate = finder.findRequiredViewAsType(source, R.id.rb_responseRate, "field 'rbResponseRate'", RoundButton.class);
    target.rbAssess = finder.findRequiredViewAsType(source, R.id.rb_assess, "field 'rbAssess'", RoundButton.class);
    target.ivDivforphoto = finder.findRequiredViewAsType(source, R.id.iv_div_forphoto, "field 'ivDivforphoto'", ImageView.class);
    target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    target.stvMorepho = finder.findRequiredViewAsType(source, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
    // Four EasyRecyclerView fields are bound in this block and the three below it, each from its
    // own easyrectclerview_ id. Nothing here configures them, so any setup must happen after the
    // constructor returns.
    target.photoEasyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'photoEasyrectclerview'", EasyRecyclerView.class);
    target.ivDivfortrends = finder.findRequiredViewAsType(source, R.id.iv_div_fortrends, "field 'ivDivfortrends'", ImageView.class);
    target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
    target.stvMorethends = finder.findRequiredViewAsType(source, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
    target.trendsEasyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'trendsEasyrectclerview'", EasyRecyclerView.class);
    target.ivDivforgifts = finder.findRequiredViewAsType(source, R.id.iv_div_forgifts, "field 'ivDivforgifts'", ImageView.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    target.stvMoregifts = finder.findRequiredViewAsType(source, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
    target.giftEasyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'giftEasyrectclerview'", EasyRecyclerView.class);
    // No divider ImageView is bound ahead of this honors block, unlike the photo, trends and gift
    // blocks, so unbind has no such field to clear for it.
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    target.stvMorehonors = finder.findRequiredViewAsType(source, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
    target.honorsEasyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'honorsEasyrectclerview'", EasyRecyclerView.class);
    target.ibTopback = finder.findRequiredViewAsType(source, R.id.ib_topback, "field 'ibTopback'", ImageButton.class);
    target.ibTopmore = finder.findRequiredViewAsType(source, R.id.ib_topmore, "field 'ibTopmore'", ImageButton.class);
    target.btvSayhellow = finder.findRequiredViewAsType(source, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
    target.btvChat = finder.findRequiredViewAsType(source, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
    target.btvPhone = finder.findRequiredViewAsType(source, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
    target.btvVideo = finder.findRequiredViewAsType(source, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
    target.rlLadyfriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyfriendly'", RelativeLayout.class);
    target.rlBgforfriendly = finder.findRequiredViewAsType(source, R.id.rl_bgforfriendly, "field 'rlBgforfriendly'", RelativeLayout.class);
    target.rlOtherfriend = finder.findRequiredViewAsType(source, R.id.rl_otherfriend, "field 'rlOtherfriend'", RelativeLayout.class);
    target.rlOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.rl_otherfriendtitle, "field 'rlOtherfriendtitle'", RelativeLayout.class);
    target.dcbKicking = finder.findRequiredViewAsType(source, R.id.dcb_kicking, "field 'dcbKicking'", DrawableCenterButton.class);
    // rivOtherfriendhead, rivFriendhead and rivMyselfheadpho are all bound as CircleImageView.
    // Switching any of them to another class in the layout means changing this line and the field
    // declaration together.
    target.rivOtherfriendhead = finder.findRequiredViewAsType(source, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead'", CircleImageView.class);
    target.tvOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitle, "field 'tvOtherfriendtitle'", TextView.class);
    target.tvOtherfriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitlenext, "field 'tvOtherfriendtitlenext'", TextView.class);
    target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
    target.rlMyselftitle = finder.findRequiredViewAsType(source, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
    target.dcbLadyFollowuser = finder.findRequiredViewAsType(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
    target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
    target.tvSelftitle = finder.findRequiredViewAsType(source, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
    target.tvFriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
    target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
    target.dcbMyselfstate = finder.findRequiredViewAsType(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
    // This is the last lookup. Reaching the end means all 80 fields are non-null, because a
    // required lookup either returns a view or throws.
    target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
  }

  /**
   * Call at most once. Afterwards every bound field on the activity reads null, so any later code
   * that dereferences them gets a NullPointerException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call sees the null left by the first and throws, making a double release a visible
    // error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlHeadpho = null;
    target.layoutOtherInfo = null;
    target.tvLadynickname = null;
    target.headbanner = null;
    target.ivHeadpho = null;
    target.llManfriendly = null;
    target.tvMannextvalue = null;
    target.rbManfriendtitle = null;
    target.rbMannexttitle = null;
    target.tvMannickname = null;
    target.tvManusernum = null;
    target.ivManverify = null;
    target.aftvManmemotext = null;
    target.dcbManfollowuser = null;
    target.dcbManmemosound = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvBirthday = null;
    target.tvHeight = null;
    target.ll_Ladywc = null;
    target.tvWc = null;
    target.tvArea = null;
    target.tvInterest = null;
    target.tvWork = null;
    target.tvCanxxoo = null;
    target.tvMarried = null;
    target.llManinfo = null;
    target.ivDivformanparams = null;
    target.llManparams = null;
    target.rbMancharmvalue = null;
    target.rbPlutevalue = null;
    target.llLadyinfo = null;
    target.tvLadyusernum = null;
    target.llLadyprice = null;
    target.tvSoundpricec = null;
    target.tvVideopricec = null;
    target.tvLadymemotext = null;
    target.dcbLadymemosound = null;
    target.llLadyparams = null;
    target.rbLadycharmvalue = null;
    target.rbResponseRate = null;
    target.rbAssess = null;
    target.ivDivforphoto = null;
    target.layoutPhoto = null;
    target.stvMorepho = null;
    // Nulling the list fields only drops the activity's references to the views. Adapters or
    // listeners already attached to those lists are not touched by this method.
    target.photoEasyrectclerview = null;
    target.ivDivfortrends = null;
    target.layoutTrends = null;
    target.stvMorethends = null;
    target.trendsEasyrectclerview = null;
    target.ivDivforgifts = null;
    target.layoutGifts = null;
    target.stvMoregifts = null;
    target.giftEasyrectclerview = null;
    target.layoutHonors = null;
    target.stvMorehonors = null;
    target.honorsEasyrectclerview = null;
    target.ibTopback = null;
    target.ibTopmore = null;
    target.btvSayhellow = null;
    target.btvChat = null;
    target.btvPhone = null;
    target.btvVideo = null;
    target.rlLadyfriendly = null;
    target.rlBgforfriendly = null;
    target.rlOtherfriend = null;
    target.rlOtherfriendtitle = null;
    target.dcbKicking = null;
    target.rivOtherfriendhead = null;
    target.tvOtherfriendtitle = null;
    target.tvOtherfriendtitlenext = null;
    target.rlFriend = null;
    target.rlMyselftitle = null;
    target.dcbLadyFollowuser = null;
    target.rivFriendhead = null;
    target.tvSelftitle = null;
    target.tvFriendtitlenext = null;
    target.rlMyself = null;
    target.dcbMyselfstate = null;
    // Every field assigned in the constructor has a matching null here. A field added there
    // without a line here would keep its view referenced after unbind.
    target.rivMyselfheadpho = null;

    // The field assignments above cannot fail once target is non-null, so target becomes null only
    // after all 80 fields are cleared, and the next call is rejected.
    this.target = null;
  }
}
