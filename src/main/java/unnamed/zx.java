package unnamed;

import android.content.Context;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;

/**
 * Short face of Glide: a_12(context) is Glide.with(context), a(url) is load(url).
 */
public final class zx {
    private final RequestManager requests;

    private zx(RequestManager requests) {
        this.requests = requests;
    }

    public static zx a_12(Context context) {
        return new zx(ImageLoader2.with(context));
    }

    public DrawableTypeRequest<String> a(String url) {
        return requests.load(url);
    }
}
