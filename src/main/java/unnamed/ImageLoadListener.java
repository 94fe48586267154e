package unnamed;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request listener for drawable loads of model type T. A failed load goes to onException,
 * which by default hands it to onLoadFailed. Returning false from either callback lets Glide
 * still set the error drawable or the loaded image on the target.
 */
public abstract class ImageLoadListener<T, R extends DrawableResource> implements RequestListener<T, GlideDrawable> {

    @Override
    public final boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
        return onException(e, model, new GlideTarget<R>(target), isFirstResource);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target,
                                         boolean isFromMemoryCache, boolean isFirstResource) {
        return onResourceReady((R) new DrawableResource(resource), model, new GlideTarget<R>(target),
                isFromMemoryCache, isFirstResource);
    }

    public boolean onException(Exception e, T model, GlideTarget<R> target, boolean isFirstResource) {
        return onLoadFailed(e, model, target, isFirstResource);
    }

    public boolean onLoadFailed(Exception e, T model, GlideTarget<R> target, boolean isFirstResource) {
        return false;
    }

    public abstract boolean onResourceReady(R resource, T model, GlideTarget<R> target,
                                            boolean isFromMemoryCache, boolean isFirstResource);
}
