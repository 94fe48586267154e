package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Same network check as NetworkUtil: true when there is an active network that is available.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
