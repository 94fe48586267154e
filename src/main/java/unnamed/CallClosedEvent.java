package unnamed;

/**
 * Posted when the audio call screen closes.
 */
public class CallClosedEvent {
}
