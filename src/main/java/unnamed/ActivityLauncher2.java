/*
 * Static launch helpers: each builds an Intent for one screen, attaches the extras that screen
 * reads, and starts it from the given Context. All but openWebPage name the target class directly;
 * openWebPage starts by action instead. Extra keys are either string literals or constants
 * declared on the receiving activity, so a key changed here must also change where it is read. No
 * state is kept between calls, and every method returns once the intent is handed to startActivity
 * or startActivityForResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mm.michat.common.activity.VideoPlayer2;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;
import com.mm.michat.home.ui.activity.TrendsPhoPreViewActivity;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;
import com.mm.michat.personal.ui.activity.DenialListActivity;
import com.mm.michat.personal.ui.activity.FeedbackActivity;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.MyAccessActivity;
import com.mm.michat.personal.ui.activity.MyPhotoActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.personal.ui.activity.VipActivity;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;
import com.mm.michat.personal.ui.activity.VipPayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳转工具类
 */

public class ActivityLauncher2 {
    public static void openMyAccess(Context context) {
        Intent intent = new Intent(context, MyAccessActivity.class);
        context.startActivity(intent);
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void openDenialList(Context context) {
        Intent intent = new Intent(context, DenialListActivity.class);
        context.startActivity(intent);
    }

    public static void openSetUserInfo(Context context) {
        Intent intent = new Intent(context, SetUserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same screen as openSetUserInfo plus a "sex" extra; a null sex is stored as a null extra, not
     * left out.
     */
    public static void openSetUserInfoWithSex(String sex, Context context) {
        Intent intent = new Intent(context, SetUserInfoActivity.class);
        intent.putExtra("sex", sex);
        context.startActivity(intent);
    }

    public static void openSystemSetting(Context context) {
        Intent intent = new Intent(context, SystemSettingActivity.class);
        context.startActivity(intent);
    }

    public static void openMyPhoto(Context context) {
        Intent intent = new Intent(context, MyPhotoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The pictures go as a Parcelable list (PicturesBean is Parcelable).
     */
    public static void openTrendsPhotoPreview(Context content, List<TrendsModel.PicturesBean> trendsPhotos, int current, boolean isSelf) {
        Intent intent = new Intent(content, TrendsPhoPreViewActivity.class);
        Bundle bundle = new Bundle();
        // Copied into a new ArrayList because putParcelableArrayList only accepts ArrayList; a
        // null list throws NullPointerException here, before any screen starts.
        bundle.putParcelableArrayList("TRENDSPHOTO_INFO", new ArrayList<>(trendsPhotos));
        // CURRENT_ITEM is the start index in that list; nothing here checks it, so keeping it
        // within 0..size-1 is the caller's duty.
        bundle.putInt("CURRENT_ITEM", current);
        bundle.putBoolean("IS_SELF", isSelf);
        intent.putExtras(bundle);
        content.startActivity(intent);
    }

    /**
     * Same bundle layout as openTrendsPhotoPreview, but the list goes under PHOTO_INFO and the
     * caller's userId is added under "userid".
     */
    public static void openPhotoPreview(Context content, String userId, List<PhotoModel> photos, int currentitem, boolean isSelf) {
        Intent intent = new Intent(content, PhotoPreViewActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PHOTO_INFO", new ArrayList<>(photos));
        bundle.putInt("CURRENT_ITEM", currentitem);
        bundle.putBoolean("IS_SELF", isSelf);
        bundle.putString("userid", userId);
        intent.putExtras(bundle);
        content.startActivity(intent);
    }

    public static void openHeadPhotoPreview(Context content, List<String> url, int current) {
        Intent intent = new Intent(content, HeadPhoPreviewActivity.class);
        // The cast requires url to be an ArrayList at run time; any other List type throws
        // ClassCastException before the intent is sent.
        intent.putStringArrayListExtra("userHeadphoUrl", (ArrayList<String>) url);
        intent.putExtra("currentItem", current);
        content.startActivity(intent);
    }

    public static void openSingleHeadPhotoPreview(Context content, String url) {
        Intent intent = new Intent(content, SingleHeadPhoPreviewActivity.class);
        // Reuses the "userHeadphoUrl" key from openHeadPhotoPreview, but with a single String
        // instead of a list, so each receiving screen must read it with the matching getter.
        intent.putExtra("userHeadphoUrl", url);
        content.startActivity(intent);
    }

    public static void openTrends(String userid, Context content) {
        Intent intent = new Intent(content, TrendsActivity.class);
        intent.putExtra("userid", userid);
        content.startActivity(intent);
    }

    /**
     * url and cover go as plain string extras with no null or empty check.
     */
    public static void openVideoPlayer(Context context, String url, String cover) {
        Intent intent = new Intent(context, VideoPlayer2.class);
        intent.putExtra("url", url);
        intent.putExtra("cover", cover);
        context.startActivity(intent);
    }

    /**
     * permission picks between two launches: true starts by a resolved action with the session
     * user id and title, false starts the fixed web action with the Uri, title and right-side
     * title and URL; the first branch sends no Uri extra.
     */
    public static void openWebPage(Context context, boolean permission, String Uri, String title, String righttitle, String righturl) {
        if (permission) {
            Intent intent = new Intent();
            UserSession.loadSession();
            String userid = UserSession.getUserid();
            // loadSession runs before getUserid; a null id is sent as "" so the receiver always
            // finds a string under "userid".
            intent.putExtra("userid", userid == null ? "" : userid);
            intent.putExtra("title", title);
            // No target class is set, so the launch depends on some activity declaring the
            // resolved action; with none, startActivity throws ActivityNotFoundException.
            intent.setAction(ActionResolver.resolveAction(Uri));
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.webActivity");
            Bundle mBundle = new Bundle();
            mBundle.putString("URI", Uri);
            mBundle.putString("title", title);
            intent.putExtra("righttitle", righttitle);
            intent.putExtra("righturl", righturl);
            // putExtras merges the bundle into the extras set above, so URI, title, righttitle and
            // righturl all arrive as top-level extras of one intent.
            intent.putExtras(mBundle);
            context.startActivity(intent);
        }
    }

    /**
     * Takes an Activity because startActivityForResult is an Activity method; the result returns
     * to that activity's onActivityResult with the same requestCode.
     */
    public static void openAddTrends(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddTrendsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPayOrderInfo(String moneyDesc, PayProductsInfo info, Context context){
        Intent intent = new Intent(context,PayOrderInfoActivity.class);
        Bundle payBundle = new Bundle();
        // Keys are the receiving activity's own constants, so sender and receiver cannot drift
        // apart on spelling.
        payBundle.putParcelable(PayOrderInfoActivity.productExtraKey,info);
        payBundle.putString(PayOrderInfoActivity.moneyDescExtraKey,moneyDesc);
        intent.putExtras(payBundle);
        context.startActivity(intent);
    }

    public static void openPayMoney(Context context) {
        Intent intent = new Intent(context, PayMoneyActivity.class);
        context.startActivity(intent);
    }

    public static void openVip(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }

    public static void openVipChooseTime(VipProductsBean item, Context context) {
        Intent intent = new Intent(context, VipChooseTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(VipChooseTimeActivity.productExtraKey, item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openVipPay(VipProductsBean vipProductsBean,VipPricesBean item, Context context) {
        Intent intent = new Intent(context, VipPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(VipPayActivity.productExtraKey, vipProductsBean);
        bundle.putParcelable(VipPayActivity.priceExtraKey, item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openWeb(String rightTitle, String title, String uri,Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URI",uri);
        intent.putExtra("title",title);
        // Sends "rightTitle" in camel case, unlike the "righttitle" key of openWebPage, and no
        // right-side URL.
        intent.putExtra("rightTitle",rightTitle);
        context.startActivity(intent);
    }
}
