package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the result Intent of a PhotoPickerLauncher pick into LocalMedia items; after a photo capture
 * the item is the picture the camera wrote to PhotoPickerLauncher.captureOutput. Picked content is
 * copied into the app's cache so each item has a file path; there is no crop or compress step, so
 * the cut path is that file too. Videos also get their duration and a thumbnail when the platform
 * can read them.
 */
public class ImagePickerUtil {

    /**
     * The picked items, in picking order and at most the pick's limit; empty for no result.
     */
    public static List<LocalMedia> getSelectedMedia(Intent data) {
        if (PhotoPickerLauncher.captureOutput != null) {
            data = new Intent().setData(PhotoPickerLauncher.captureOutput);
        }
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (PhotoPickerLauncher.maxSelect > 0 && result.size() >= PhotoPickerLauncher.maxSelect) {
                break;
            }
            LocalMedia media = uri == null ? null : toLocalMedia(uri, result.size());
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    /**
     * Same as getSelectedMedia.
     */
    public static List<LocalMedia> getResult(Intent data) {
        return getSelectedMedia(data);
    }

    /**
     * Same as getSelectedMedia.
     */
    public static List<LocalMedia> getResults(Intent data) {
        return getSelectedMedia(data);
    }

    private static LocalMedia toLocalMedia(Uri uri, int index) {
        Context context = PhotoPickerLauncher.appContext;
        String mimeType = context == null ? null : context.getContentResolver().getType(uri);
        File file;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else if (context != null) {
            file = copyToCache(context, uri, mimeType, index);
            if (file == null) {
                return null;
            }
        } else {
            return null;
        }
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mimeType == null) {
            mimeType = PhotoPickerLauncher.pickType;
        }
        String path = file.getAbsolutePath();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        media.setCutPath(path);
        media.setFileName(file.getName());
        media.setSize(file.length());
        media.setMimeType(mimeType);
        if (mimeType != null && mimeType.startsWith("video")) {
            readVideo(context, media, path);
        }
        return media;
    }

    /**
     * Copies the content behind uri to cache/picked/, named by time and index with the original
     * name's extension; null when it cannot be read.
     */
    private static File copyToCache(Context context, Uri uri, String mimeType, int index) {
        String extension = extensionOf(displayName(context, uri));
        if (extension == null && mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + (extension == null ? "" : "." + extension));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (IOException e) {
            out.delete();
            return null;
        } finally {
            close(in);
            close(os);
        }
    }

    private static String displayName(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return uri.getLastPathSegment();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getLastPathSegment();
        } finally {
            cursor.close();
        }
    }

    private static String extensionOf(String name) {
        if (name == null || name.lastIndexOf('.') < 0 || name.lastIndexOf('.') == name.length() - 1) {
            return null;
        }
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Duration in ms and a JPEG thumbnail beside the video; left unset when the video can't be read.
     */
    private static void readVideo(Context context, LocalMedia media, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                media.setDuration(Long.parseLong(duration));
            }
        } catch (RuntimeException e) {
            // unreadable video: no duration
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // nothing held
            }
        }
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail == null || context == null) {
            return;
        }
        File out = new File(new File(context.getCacheDir(), "picked"), new File(path).getName() + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 85, os);
            media.setVideoThumbnailPath(out.getAbsolutePath());
        } catch (IOException e) {
            out.delete();
        } finally {
            close(os);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
