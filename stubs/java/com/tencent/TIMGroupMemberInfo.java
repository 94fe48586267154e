// Stand-in for the Tencent IM SDK (not available here): a group member's card.
package com.tencent;

public class TIMGroupMemberInfo {
    private final String nameCard;

    public TIMGroupMemberInfo(String nameCard) {
        this.nameCard = nameCard == null ? "" : nameCard;
    }

    public String getNameCard() {
        return nameCard;
    }
}
