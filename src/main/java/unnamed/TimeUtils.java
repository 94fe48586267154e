/*
 * Both methods pass the time unchanged to TimeFormatter, seconds or milliseconds alike, and return
 * its text.
 */
package unnamed;

/**
 * Same as TimeFormatter.
 */
public class TimeUtils {

    public static String format(long time) {
        return TimeFormatter.format(time);
    }

    public static String formatTime(long time) {
        return TimeFormatter.formatTime(time);
    }
}
