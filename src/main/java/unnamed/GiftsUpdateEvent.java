package unnamed;

import android.graphics.Bitmap;

/**
 * Opens the gift panel of the chat screen. {@link Gift} is the gift animation to play on the screen
 * whose class name it carries.
 */
public class GiftsUpdateEvent {

    /**
     * A gift to animate: the class name of the screen that plays it, the count (as text), the
     * gift's image and the direction (1 = received by this screen's user, else sent).
     */
    public static class Gift {
        private final String className;
        private final String count;
        private final Bitmap bitmap;
        private final int type;

        public Gift(String className, String count, Bitmap bitmap, int type) {
            this.className = className;
            this.count = count;
            this.bitmap = bitmap;
            this.type = type;
        }

        public String getClassName() {
            return className;
        }

        public String getCount() {
            return count;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getType() {
            return type;
        }
    }
}
