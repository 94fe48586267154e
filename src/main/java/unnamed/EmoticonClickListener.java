package unnamed;

/**
 * Told about a click in the emoticon panel: o is the clicked item (EmoticonItem or
 * MessageContent), actionType ChatConstants.EMOTICON_ITEM_TYPE for a big emoticon and 0 for a text
 * emoji, isDelBtn true for the delete key (o is then null).
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
