package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Shows a loaded drawable (animated GIFs included) in a square image view.
 */
public class SquareImageViewTarget extends GlideDrawableImageViewTarget {

    public SquareImageViewTarget(ImageView view) {
        super(view);
    }
}
