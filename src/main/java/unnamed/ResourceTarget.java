package unnamed;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives a loaded resource in onResourceReady instead of showing it in a view.
 */
public abstract class ResourceTarget<Z> extends SimpleTarget<Z> {
}
