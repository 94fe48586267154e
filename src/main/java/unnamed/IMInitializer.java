package unnamed;

/**
 * Makes sure incoming IM messages reach IMMessageDispatcher before its observers are added; the
 * IM SDK itself is set up by the application (ChatInitializer).
 */
public class IMInitializer {

    public static void init() {
        IMMessageDispatcher.getInstance();
    }
}
