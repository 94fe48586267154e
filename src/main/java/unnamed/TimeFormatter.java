package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown in lists and chats. A time may be given in seconds (IM message times) or in
 * milliseconds: values below 100000000000 are taken as seconds.
 */
public class TimeFormatter {
    private static final long SECONDS_LIMIT = 100000000000L;

    /**
     * Relative to now: "刚刚" under a minute, "N分钟前" under an hour, "HH:mm" today,
     * "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String format(long time) {
        long millis = toMillis(time);
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + "分钟前";
        }
        return formatTime(time);
    }

    /**
     * By calendar day: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd".
     */
    public static String formatTime(long time) {
        long millis = toMillis(time);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        Date date = new Date(millis);
        if (isSameDay(then, today)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(then, yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A duration in seconds as "mm:ss", e.g. 65 gives "01:05".
     */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static long toMillis(long time) {
        return time < SECONDS_LIMIT ? time * 1000L : time;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
