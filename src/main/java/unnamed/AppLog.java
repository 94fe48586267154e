package unnamed;

/**
 * Same log as Logger.
 */
public class AppLog {

    public static void log(Object msg) {
        Logger.log(msg);
    }
}
