package unnamed;

/**
 * Told by the sign-in helpers when a sign-in starts (true), so the screen shows its loading dialog.
 */
public interface LoadingCallback {

    void onLoading(boolean loading);
}
