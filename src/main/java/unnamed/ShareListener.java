package unnamed;

/**
 * Result of a share started by WxShareHandler or QqShareHandler.
 */
public interface ShareListener {

    void onComplete(Object result);

    void onError(Exception e);

    void onCancel();
}
