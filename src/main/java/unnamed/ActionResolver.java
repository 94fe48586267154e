package unnamed;

import android.text.TextUtils;

/**
 * Tells menu links that name an app screen from web links. A link without a scheme ("://") is the
 * intent action of the screen to open (it needs a matching intent-filter); any other link is a web
 * page for WebActivity.
 */
public class ActionResolver {

    /**
     * True when url names a screen by its intent action rather than a web address.
     */
    public static boolean resolve(String url) {
        return !TextUtils.isEmpty(url) && !url.contains("://");
    }

    /**
     * The intent action named by a screen link.
     */
    public static String resolveAction(String url) {
        return url == null ? null : url.trim();
    }
}
