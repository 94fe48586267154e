package unnamed;

/**
 * An emoticon of the chat keyboard; text is what it inserts into the input.
 */
public class EmoticonItem {

    public String text;

    public EmoticonItem(String text) {
        this.text = text;
    }
}
