package unnamed;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * String helpers: emptiness, random strings, and call durations in milliseconds shown as clock
 * text.
 */
public class StringUtils {
    private static final String RANDOM_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();

    /**
     * True for null and for "" (also for an empty Editable).
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * length random letters and digits.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Milliseconds as "HH:mm:ss", e.g. 3725000 gives "01:02:05".
     */
    public static String formatHourTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Milliseconds as "mm:ss", e.g. 65000 gives "01:05".
     */
    public static String formatMinuteTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatHours(int millis) {
        return formatHourTime(millis);
    }

    public static String formatMinutes(int millis) {
        return formatMinuteTime(millis);
    }
}
