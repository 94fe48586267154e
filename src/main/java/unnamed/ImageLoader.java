package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/**
 * Loads the avatars and pictures of the chat list rows (BaseMessageHolder.messageTheme). Its
 * static methods are the same Glide entry as ImageLoader2.
 */
public interface ImageLoader {

    void loadAvatar(ImageView imageView, String avatar);

    void loadPicture(ImageView imageView, String pictureUrl);

    static RequestManager with(Context context) {
        return ImageLoader2.with(context);
    }

    static RequestManager with(Fragment fragment) {
        return ImageLoader2.with(fragment);
    }

    static RequestManager withContext(Context context) {
        return ImageLoader2.withContext(context);
    }
}
