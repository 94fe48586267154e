package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of a card stack. A swiped card has already left the screen, so removals end at
 * once, and a card that moves up the stack is rebound in place instead of cross-fading.
 */
public class CardItemAnimator extends DefaultItemAnimator {

    public CardItemAnimator() {
        setSupportsChangeAnimations(false);
        setRemoveDuration(0);
    }
}
