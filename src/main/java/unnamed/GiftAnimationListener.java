package unnamed;

/**
 * AnimationCallback under the name the voice call screen uses: event 1 when the gift animation
 * has ended.
 */
public interface GiftAnimationListener extends AnimationCallback {

    void onAnimationEvent(int event, Object value);

    @Override
    default void onResult(int code, Object result) {
        onAnimationEvent(code, result);
    }
}
