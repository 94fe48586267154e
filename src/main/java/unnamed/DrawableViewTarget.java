package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Shows a loaded drawable (animated GIFs included) in the given image view.
 */
public class DrawableViewTarget extends GlideDrawableImageViewTarget {

    public DrawableViewTarget(ImageView view) {
        super(view);
    }
}
