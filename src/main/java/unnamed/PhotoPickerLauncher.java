package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the system picker for images or a video; the picked items come back to the activity's
 * onActivityResult under the request code, where ImagePickerUtil turns them into LocalMedia.
 */
public class PhotoPickerLauncher {
    /**
     * Application context of the last pick; ImagePickerUtil reads the picked content through it.
     */
    static Context appContext;
    /**
     * MIME type asked for by the last pick ("image/*" or "video/*").
     */
    static String pickType;
    /**
     * Most items the last pick may give; 0 for no limit.
     */
    static int maxSelect;

    /**
     * One image.
     */
    public static void start(Context context, int requestCode) {
        launch(context, "image/*", 1, requestCode);
    }

    /**
     * Up to maxCount images.
     */
    public static void pickImages(Context context, int maxCount, int requestCode) {
        launch(context, "image/*", maxCount, requestCode);
    }

    /**
     * Any number of images.
     */
    public static void pickPhotos(Context context, int requestCode) {
        launch(context, "image/*", 0, requestCode);
    }

    /**
     * One video.
     */
    public static void pickVideo(Context context, int requestCode) {
        launch(context, "video/*", 1, requestCode);
    }

    /**
     * context must be the Activity that receives the result.
     */
    private static void launch(Context context, String type, int max, int requestCode) {
        appContext = context.getApplicationContext();
        pickType = type;
        maxSelect = max;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max != 1);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
