package unnamed;

/**
 * Asks an open gift-count screen to close.
 */
public class ChooseGiftCountEvent {
}
