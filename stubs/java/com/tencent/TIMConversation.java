// Stand-in for the Tencent IM SDK (not available here): one conversation with its stored
// messages, read mark and draft. There is no IM server: a send is stored and succeeds while its
// owner is logged in; messages of the other side come in through
// TIMManager.deliverIncomingMessage.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages are kept oldest first in the order they were stored. Results and callbacks arrive on
 * the main looper.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    /**
     * The user whose store holds this conversation ("" for none logged in).
     */
    final String owner;
    private final List<TIMMessage> messages = new ArrayList<>();
    /**
     * Incoming messages stored after this order are unread.
     */
    private long readSeq;
    private TIMMessageDraft draft;
    /**
     * Order of the last change (message stored or draft set), for the conversation list.
     */
    long activity;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * The other user's id (C2C) or the group id.
     */
    public String getPeer() {
        return peer;
    }

    /**
     * Up to count stored messages, newest first.
     */
    public List<TIMMessage> getLastMsgs(long count) {
        synchronized (TIMManager.LOCK) {
            return olderThan(Long.MAX_VALUE, count);
        }
    }

    /**
     * Up to count stored messages strictly older than last (all when last is null), newest first.
     */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> result;
        synchronized (TIMManager.LOCK) {
            long before = last == null ? Long.MAX_VALUE : last.seq;
            result = olderThan(before, count);
        }
        TIMManager.onMain(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }

    /**
     * Stores the message as the logged-in user's (state Sending), then on the main looper sets
     * SendSucc and calls onSuccess, or SendFail and onError when the owner of this conversation is
     * not logged in. A message already stored in another conversation is sent as a copy; a
     * removed or failed message may be sent again.
     */
    public void sendMessage(TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final TIMMessage sent;
        final boolean online;
        synchronized (TIMManager.LOCK) {
            sent = msg.conversation != null && msg.conversation != this ? msg.copy() : msg;
            messages.remove(sent);
            online = TIMManager.getInstance().isLoggedIn(owner);
            sent.sender = owner;
            sent.self = true;
            sent.status = TIMMessageStatus.Sending;
            store(sent);
        }
        TIMManager.getInstance().log(TIMLogLevel.DEBUG, "send " + sent.getMsgId() + " to " + peer);
        finishSend(sent, online, callBack);
    }

    /**
     * Sends like sendMessage but keeps nothing in the store.
     */
    public void sendOnlineMessage(TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final boolean online;
        synchronized (TIMManager.LOCK) {
            online = TIMManager.getInstance().isLoggedIn(owner);
            msg.sender = owner;
            msg.self = true;
            msg.status = TIMMessageStatus.Sending;
            msg.timestamp = TIMManager.nowSeconds();
            if (msg.conversation == null) {
                msg.conversation = this;
            }
        }
        finishSend(msg, online, callBack);
    }

    private void finishSend(final TIMMessage msg, final boolean online, final TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.onMain(new Runnable() {
            @Override
            public void run() {
                msg.status = online ? TIMMessageStatus.SendSucc : TIMMessageStatus.SendFail;
                if (callBack == null) {
                    return;
                }
                if (online) {
                    callBack.onSuccess(msg);
                } else {
                    callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    /**
     * Marks every stored message as read.
     */
    public void setReadMessage() {
        synchronized (TIMManager.LOCK) {
            readSeq = messages.isEmpty() ? readSeq : messages.get(messages.size() - 1).seq;
        }
    }

    /**
     * Stored incoming messages newer than the read mark.
     */
    public long getUnreadMessageNum() {
        synchronized (TIMManager.LOCK) {
            long unread = 0;
            for (TIMMessage message : messages) {
                if (!message.self && message.seq > readSeq) {
                    unread++;
                }
            }
            return unread;
        }
    }

    /**
     * Deletes every stored message of this conversation.
     */
    public void deleteLocalMessage(final TIMCallBack callBack) {
        synchronized (TIMManager.LOCK) {
            messages.clear();
        }
        TIMManager.onMain(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Keeps the draft stamped with the current time; null clears it.
     */
    public void setDraft(TIMMessageDraft draft) {
        synchronized (TIMManager.LOCK) {
            this.draft = draft;
            if (draft != null) {
                draft.timestamp = TIMManager.nowSeconds();
                activity = TIMManager.nextSeq();
            }
        }
    }

    public boolean hasDraft() {
        synchronized (TIMManager.LOCK) {
            return draft != null;
        }
    }

    public TIMMessageDraft getDraft() {
        synchronized (TIMManager.LOCK) {
            return draft;
        }
    }

    /**
     * Appends the message as the newest one and stamps its time. Called under TIMManager.LOCK.
     */
    void store(TIMMessage message) {
        message.conversation = this;
        message.timestamp = TIMManager.nowSeconds();
        message.seq = TIMManager.nextSeq();
        messages.add(message);
        activity = message.seq;
    }

    boolean removeStored(TIMMessage message) {
        return messages.remove(message);
    }

    boolean isEmpty() {
        return messages.isEmpty() && draft == null;
    }

    void clear() {
        messages.clear();
        draft = null;
    }

    private List<TIMMessage> olderThan(long beforeSeq, long count) {
        List<TIMMessage> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            TIMMessage message = messages.get(i);
            if (message.seq < beforeSeq) {
                result.add(message);
            }
        }
        return result;
    }
}
