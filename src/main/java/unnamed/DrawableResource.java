package unnamed;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * A drawable Glide has loaded, as handed to ImageLoadListener.
 */
public class DrawableResource {
    private final GlideDrawable drawable;

    public DrawableResource(GlideDrawable drawable) {
        this.drawable = drawable;
    }

    public GlideDrawable getDrawable() {
        return drawable;
    }
}
