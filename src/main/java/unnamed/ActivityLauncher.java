/*
 * Static helpers that each open one screen of the app. Every method builds an explicit Intent for
 * its target class, attaches the caller's values as extras, and starts it from the given Context.
 * Values go onto the Intent either directly with putExtra or through a Bundle merged in with
 * putExtras; both land in the same extras map, so the target reads them the same way. Some helpers
 * add FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a Context
 * that is not an Activity, such as the application object used by showSystemDialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.activity.CommonSystemDialog;
import com.mm.michat.common.activity.SayHellowActivity;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.activity.AccusationUserActivity;
import com.mm.michat.home.ui.activity.ChooseGiftCountActivity;
import com.mm.michat.home.ui.activity.FastActivity;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.login.ui.activity.ChooseSexActivity;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;

/**
 * Holds no state, and every method is static, so callers never need an instance.
 */
public class ActivityLauncher {
    
    // 首页
    public static void startHomeActivity(Context context, int location) {
        Intent intent = new Intent(context, HomeActivity.class);
        Bundle bundle = new Bundle();
        // Stored as an int extra directly on the intent; putExtras on the next line adds the
        // bundle's entries to the existing extras rather than replacing them, so this value
        // survives.
        intent.putExtra("location", location);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    // 登陆
    public static void startLoginActivity(Context context, String hasbindmode, String sex) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        // Both strings are stored as given, so a null argument becomes a null extra under its key
        // rather than being left out.
        intent.putExtra("hasbindmode", hasbindmode);
        intent.putExtra("sex", sex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    // 一键速约
    public static void startFastActivity(Context context, String content, int more) {
        Intent intent = new Intent(context, FastActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("more", more);
        intent.putExtras(bundle);
        // With NEW_TASK this helper also works when the caller passes a Context that is not an
        // Activity, such as a service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    // 礼物商城
    public static void startGiftShopActivity(Context context, String mode, String immode, String userid) {
        Intent intent = new Intent(context, GiftShopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        bundle.putString("immode", immode);
        bundle.putString("userid", userid);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    // 选择性别界面
    public static void startChooseSexActivity(Context context) {
        Intent intent = new Intent(context, ChooseSexActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    // 查看他人信息界面
    public static void startOtherUserInfoActivity(Context context, String userid) {
        Intent intent = new Intent(context, OtherUserInfoActivity.class);
        // Uses the plain key "userid", the same key the photo, gifts, trends and accusation
        // helpers below use.
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }
    
    // 他人照片墙查看页面
    public static void startOtherUserPhotoActivity(Context context, String userid) {
        Intent intent = new Intent(context, OtherUserPhotoActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }
    
    // 他人礼物页面
    public static void startOtherUserGiftsActivity(Context context, String userid) {
        Intent intent = new Intent(context, OtherUserGiftsActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }
    
    // 动态页面
    public static void startTrendsActivity(Context context, String userid) {
        Intent intent = new Intent(context, TrendsActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }
    
    // 举报界面
    public static void startAccusationUserActivity(Context context, String userId) {
        Intent intent = new Intent(context, AccusationUserActivity.class);
        // The parameter is named userId, but it is stored under the lower-case key "userid" like
        // the other profile helpers.
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }
    
    public static void startRandSendUserActivity(Context context, RandSendUserBean randSendUserBean) {
        Intent intent = new Intent(context, RandSendUserActivity.class);
        Bundle bundle = new Bundle();
        // The key is a constant declared on RandSendUserActivity, so sender and receiver share one
        // name; as a Parcelable, the bean is written out when the intent is delivered.
        bundle.putParcelable(RandSendUserActivity.RAND_SEND_USER_LIST, randSendUserBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    public static void startSayHelloActivity(Context mContext, String userid, String userNickName, String headpho) {
        Intent intent = new Intent(mContext, SayHellowActivity.class);
        // The three keys come from constants on SayHellowActivity rather than string literals.
        intent.putExtra(SayHellowActivity.KEY_USER_ID, userid);
        intent.putExtra(SayHellowActivity.KEY_NICKNAME, userNickName);
        intent.putExtra(SayHellowActivity.KEY_HEADPHO, headpho);
        mContext.startActivity(intent);
    }
    
    public static void startChooseGiftCountActivity(Context mContext,
                                                    GiftsListsInfo.GiftBean giftBean,
                                                    String userid,
                                                    String immode) {
        Intent intent = new Intent(mContext, ChooseGiftCountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ChooseGiftCountActivity.GIFT_BEAN_EXTRA, giftBean);
        bundle.putString("userid", userid);
        // Records the runtime class name of the calling Context. For an Activity, this is its
        // fully qualified class name, and it is sent along with the gift, target user and immode.
        bundle.putString("classname", mContext.getClass().getName());
        bundle.putString("immode", immode);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
    
    public static void showSystemDialog(String msg) {
        // Starts from the application instance instead of a caller-supplied Context, so it needs
        // only a message. That is also why NEW_TASK is added before startActivity.
        Intent intent = new Intent(MiChatApplication.getInstance(), CommonSystemDialog.class);
        intent.putExtra(CommonSystemDialog.KEY_MESSAGE, msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getInstance().startActivity(intent);
    }
    
    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
}
