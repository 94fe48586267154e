package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the system picker for images or a video, or the camera for a photo or a video; the items
 * come back to the activity's onActivityResult under the request code, where ImagePickerUtil turns
 * them into LocalMedia.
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
     * Where the last photo capture has the camera write; null after a pick or a video capture.
     */
    static Uri captureOutput;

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
     * One photo from the camera, written to a new MediaStore image (the camera returns no Uri then).
     */
    public static void takePhoto(Context context, int requestCode) {
        Uri output = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        start(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output), "image/*", 1, requestCode);
    }

    /**
     * One video from the camera, which returns the video's Uri.
     */
    public static void takeVideo(Context context, int requestCode) {
        start(context, new Intent(MediaStore.ACTION_VIDEO_CAPTURE), "video/*", 1, requestCode);
    }

    private static void launch(Context context, String type, int max, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max != 1);
        start(context, intent, type, max, requestCode);
    }

    /**
     * context must be the Activity that receives the result.
     */
    private static void start(Context context, Intent intent, String type, int max, int requestCode) {
        appContext = context.getApplicationContext();
        pickType = type;
        maxSelect = max;
        captureOutput = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
