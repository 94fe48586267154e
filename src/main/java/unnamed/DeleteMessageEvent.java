package unnamed;

/**
 * A delete-message notice (custom action 803), read from the message desc and posted as is.
 */
public class DeleteMessageEvent {
}
