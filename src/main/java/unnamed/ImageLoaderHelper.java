package unnamed;

import android.content.Context;

import com.bumptech.glide.RequestManager;

/**
 * Same image loading entry as ImageLoader2.
 */
public class ImageLoaderHelper {

    public static RequestManager with(Context context) {
        return ImageLoader2.with(context);
    }
}
