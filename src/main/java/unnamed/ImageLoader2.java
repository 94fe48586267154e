package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's image loading entry: Glide's request manager for a context or a fragment, so that
 * callers go on with Glide's own load(..) chain.
 */
public class ImageLoader2 {

    /**
     * An Activity context ties the loads to that activity's lifecycle, any other context to the
     * application's.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager withContext(Context context) {
        return Glide.with(context);
    }

    public static RequestManager withActivity(Context context) {
        return Glide.with(context);
    }
}
