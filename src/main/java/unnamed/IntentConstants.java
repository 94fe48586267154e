package unnamed;

/**
 * The screen that asked for a login, to be started with the login result; null when the result
 * goes back to whoever started the login screen.
 */
public class IntentConstants {
    public static String callerPackage;
    public static String callerClass;
}
