/*
 * Static helpers that open chat, video playback, the app's launcher screen and its home screen.
 * Data travels as intent extras under the string keys personal_info, Conversation_index,
 * default_msg and video_path, so each receiving activity must read these same keys. Methods given
 * an Activity start the screen from it. The others start from the application context.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.PlayVideoActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;

public class ChatNavigator {

    /**
     * The conversation index is passed under Conversation_index, next to the user parameters.
     */
    public static void openChatWithIndex(Activity context, OtherUserInfoReqParam reqParam, int index) {
        Intent intent = new Intent(context, MiChatActivity.class);
        intent.putExtra("personal_info", reqParam);
        intent.putExtra("Conversation_index", index);
        context.startActivity(intent);
    }

    public static void openChat(Activity context, OtherUserInfoReqParam reqParam) {
        Intent intent = new Intent(context, MiChatActivity.class);
        intent.putExtra("personal_info", reqParam);
        context.startActivity(intent);
    }

    /**
     * The extra text is passed under default_msg.
     */
    public static void openChatWithExtra(Activity context, OtherUserInfoReqParam reqParam, String extra) {
        Intent intent = new Intent(context, MiChatActivity.class);
        intent.putExtra("personal_info", reqParam);
        intent.putExtra("default_msg", extra);
        context.startActivity(intent);
    }

    /**
     * The file path is passed under video_path to the playback screen.
     */
    public static void playVideo(Activity context, String path) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("video_path", path);
        context.startActivity(intent);
    }

    /**
     * Builds a request holding only the userid. Starting from the application context requires
     * FLAG_ACTIVITY_NEW_TASK, since it is not an Activity. REORDER_TO_FRONT brings an existing
     * chat activity forward instead of stacking a new one.
     */
    public static void openChatByUserId(String userid) {
        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
        reqParam.userid = userid;
        Intent intent = new Intent(MiChatApplication.getInstance(), MiChatActivity.class);
        intent.putExtra("personal_info", reqParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MiChatApplication.getInstance().startActivity(intent);
    }

    /**
     * Has the same effect as openChat: the given parameters go under personal_info.
     */
    public static void openChatWithParam(Activity context, OtherUserInfoReqParam param) {
        Intent intent = new Intent(context, MiChatActivity.class);
        intent.putExtra("personal_info", param);
        context.startActivity(intent);
    }

    /**
     * Returns false on any API level below 17, whatever the activity's real state. The SDK check
     * comes first so that isDestroyed, added in API 17, is not called on older devices.
     */
    public static boolean isActivityAlive(Activity context) {
        return (Build.VERSION.SDK_INT >= 17)
                && (!context.isFinishing()) && (!context.isDestroyed());
    }

    /**
     * Asks the package manager for the launcher intent of the package named by the string, then
     * starts it from the application context.
     */
    public static void launchApp(){
        Intent intent = MiChatApplication.getInstance().getPackageManager()
                .getLaunchIntentForPackage("com.mm.michat");
        MiChatApplication.getInstance().startActivity(intent);
    }

    /**
     * Targets the home activity by class-name strings, so a renamed class is not caught at compile
     * time. The same new-task and reorder flags apply because the start comes from the application
     * context.
     */
    public static void openHomeWithUser(String userid) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setComponent(new ComponentName("com.mm.michat","com.mm.michat.home.ui.activity.HomeActivity"));
        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
        reqParam.userid = userid;
        intent.putExtra("personal_info", reqParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MiChatApplication.getInstance().startActivity(intent);
    }
}
