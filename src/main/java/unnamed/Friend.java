package unnamed;

/**
 * Element type of MiChatApplication.friends, which the call screens only clear.
 */
public class Friend {
}
