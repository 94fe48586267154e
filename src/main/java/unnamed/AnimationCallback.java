package unnamed;

/**
 * Told by a gift animation (ChatGiftAnimation.animationListener) about its progress: code 1 when
 * it has ended.
 */
public interface AnimationCallback {
    void onResult(int code, Object result);
}
