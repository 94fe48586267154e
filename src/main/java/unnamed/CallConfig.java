/*
 * Static call settings shared across classes: two delay values plus foreground and pending-return
 * flags.
 */
package unnamed;

public class CallConfig {
    public static int callTimeout = 5 * 1000;
    public static int retryDelay = 2 * 1000;
    public static boolean inForeground = false;
    public static boolean pendingReturn = false;
}
