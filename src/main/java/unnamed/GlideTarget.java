package unnamed;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

/**
 * The Glide target a load goes to, as handed to ImageLoadListener.
 */
public class GlideTarget<R> {
    private final Target<GlideDrawable> target;

    public GlideTarget(Target<GlideDrawable> target) {
        this.target = target;
    }

    public Target<GlideDrawable> getTarget() {
        return target;
    }
}
