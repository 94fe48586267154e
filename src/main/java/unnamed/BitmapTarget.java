package unnamed;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives a loaded resource (a Bitmap after asBitmap()) in onResourceReady instead of showing it
 * in a view.
 */
public abstract class BitmapTarget<Z> extends SimpleTarget<Z> {
}
