// Stand-in for the Tencent IM SDK (not available here): a message with its elements, id, time,
// sender and send state, stored by the conversation it was sent on or received in.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A new message has a unique id at once, the time of creation (seconds), the logged-in user as
 * sender and the state Sending. Sending or receiving it stamps the time again and stores it in its
 * conversation; remove() takes it out of that store.
 */
public class TIMMessage {
    private static final AtomicLong ids = new AtomicLong();
    private static final String PROCESS_TOKEN = Long.toString(System.nanoTime() & 0xffffffL, 36);

    private final String msgId;
    private final List<TIMElem> elements = new ArrayList<>();
    long timestamp;
    String sender;
    boolean self;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;
    /**
     * Order in the conversation's store, given when stored; 0 while not stored.
     */
    long seq;
    private int customInt;
    private String customStr = "";

    public TIMMessage() {
        msgId = PROCESS_TOKEN + "-" + ids.incrementAndGet();
        timestamp = TIMManager.nowSeconds();
        sender = TIMManager.getInstance().getLoginUser();
        self = true;
    }

    /**
     * Adds an element at the end; returns 0, or 1 when elem is null.
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        synchronized (TIMManager.LOCK) {
            elements.add(elem);
        }
        return 0;
    }

    /**
     * The element at i, or null when there is none.
     */
    public TIMElem getElement(int i) {
        synchronized (TIMManager.LOCK) {
            return i >= 0 && i < elements.size() ? elements.get(i) : null;
        }
    }

    public int getElementCount() {
        synchronized (TIMManager.LOCK) {
            return elements.size();
        }
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Seconds since the epoch.
     */
    public long timestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /**
     * The conversation the message was sent on or received in; null before that.
     */
    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * There is no profile service here, so no sender profile is known.
     */
    public TIMUserProfile getSenderProfile() {
        return null;
    }

    /**
     * Only group messages have a member card; this IM carries none.
     */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    /**
     * Deletes the message from its conversation's store. True when it was stored there.
     */
    public boolean remove() {
        synchronized (TIMManager.LOCK) {
            return conversation != null && conversation.removeStored(this);
        }
    }

    public void setCustomInt(int value) {
        customInt = value;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomStr(String value) {
        customStr = value;
    }

    public String getCustomStr() {
        return customStr;
    }

    /**
     * A new message with the same elements, for storing in another conversation.
     */
    TIMMessage copy() {
        TIMMessage copy = new TIMMessage();
        synchronized (TIMManager.LOCK) {
            copy.elements.addAll(elements);
        }
        copy.customInt = customInt;
        copy.customStr = customStr;
        return copy;
    }

    /**
     * The text a notification shows: the texts of the text elements, else the kind of the first
     * element.
     */
    String summary() {
        StringBuilder text = new StringBuilder();
        synchronized (TIMManager.LOCK) {
            for (TIMElem elem : elements) {
                if (elem instanceof TIMTextElem) {
                    text.append(((TIMTextElem) elem).getText());
                }
            }
            if (text.length() == 0 && !elements.isEmpty()) {
                text.append('[').append(elements.get(0).getType()).append(']');
            }
        }
        return text.toString();
    }
}
