package unnamed;

/**
 * Same log as Logger.
 */
public class LogUtil {

    public static void d(Object msg) {
        Logger.d(msg);
    }

    public static void debug(Object msg) {
        Logger.debug(msg);
    }

    public static void info(Object msg) {
        Logger.info(msg);
    }

    public static void error(Object msg) {
        Logger.error(msg);
    }
}
