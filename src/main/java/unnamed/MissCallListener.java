package unnamed;

/**
 * Told when the dial button of a missed-call row is pressed.
 */
public interface MissCallListener {
    void onDial(CallRecord3 record);
}
