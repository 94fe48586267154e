package com.mm.michat.chat.ui.keyboard.data;

/**
 * A page set (one tab) of the emoticon keyboard; its toolbar button shows the icon at iconUri.
 */
public class PageSetEntity {

    private final String iconUri;

    public PageSetEntity(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getIconUri() {
        return iconUri;
    }
}
