package unnamed;

/**
 * Debug switch of the loader managers; LoaderManager.enableDebugLogging sets it.
 */
public class LoaderLog {
    public static boolean DEBUG = false;
}
