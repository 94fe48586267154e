// Stand-in for the Tencent IM SDK (not available here): what an offline message notification shows.
package com.tencent;

/**
 * Built by TIMManager for an incoming message: its text, the conversation it belongs to and how it
 * is to be notified.
 */
public class TIMOfflinePushNotification {
    private final String content;
    private final String conversationId;
    private final TIMConversationType conversationType;
    private final TIMGroupReceiveMessageOpt receiveOpt;

    TIMOfflinePushNotification(String content, String conversationId, TIMConversationType conversationType,
                               TIMGroupReceiveMessageOpt receiveOpt) {
        this.content = content;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.receiveOpt = receiveOpt;
    }

    public String getContent() {
        return content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return receiveOpt;
    }
}
