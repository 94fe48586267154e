// Stand-in for the Tencent IM SDK (not available here): a small in-process IM. It keeps the login
// state and, for each logged-in user, the conversations by type and peer with their messages,
// read marks and drafts (in memory, for the life of the process). There is no IM server and the
// other users are absent: deliverIncomingMessage plays a message arriving from a peer.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qalsdk.service.QalService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Entry of the IM: init, login/logout, conversations, message listeners. Callbacks and listeners
 * are called on the main looper.
 */
public class TIMManager {
    /**
     * Error code of a send while the conversation's user is not logged in.
     */
    public static final int ERR_NOT_LOGGED_IN = 6014;
    /**
     * Error code of a login without identifier or signature.
     */
    public static final int ERR_INVALID_ACCOUNT = 6017;

    private static final String TAG = "TIMManager";
    private static final TIMManager instance = new TIMManager();
    static final Object LOCK = new Object();
    private static final AtomicLong seqs = new AtomicLong();

    /**
     * Conversations of each user ("" for none logged in), by type and peer.
     */
    private final Map<String, Map<String, TIMConversation>> stores = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMOfflinePushListener offlinePushListener;
    private String loginUser;
    private Context context;
    private boolean autoReport = true;
    private TIMLogLevel logLevel = TIMLogLevel.INFO;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Keeps the application context; the IM service context (QalService.context) is the same.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        QalService.context = this.context;
        log(TIMLogLevel.INFO, "init");
    }

    /**
     * Turns off the usage reports; this IM sends none anyway.
     */
    public void disableAutoReport() {
        autoReport = false;
        log(TIMLogLevel.INFO, "auto report " + autoReport);
    }

    public void setLogLevel(TIMLogLevel level) {
        if (level != null) {
            logLevel = level;
        }
    }

    /**
     * Logs identifier in; its conversations become the current ones. An empty identifier or
     * signature ends in onError.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        final boolean valid = !TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(userSig);
        if (valid) {
            synchronized (LOCK) {
                loginUser = identifier;
            }
            log(TIMLogLevel.INFO, "login " + identifier);
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (valid) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(ERR_INVALID_ACCOUNT, "identifier or signature is empty");
                }
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        synchronized (LOCK) {
            loginUser = null;
        }
        log(TIMLogLevel.INFO, "logout");
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * The logged-in user's id, "" when nobody is logged in.
     */
    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser == null ? "" : loginUser;
        }
    }

    /**
     * The conversation with peer of the current user, created on first use.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (LOCK) {
            Map<String, TIMConversation> store = currentStore();
            String key = type + ":" + peer;
            TIMConversation conversation = store.get(key);
            if (conversation == null) {
                conversation = new TIMConversation(getLoginUser(), type, peer);
                store.put(key, conversation);
            }
            return conversation;
        }
    }

    /**
     * The current user's conversations that hold a message or a draft, latest change first.
     */
    public List<TIMConversation> getConversionList() {
        synchronized (LOCK) {
            List<TIMConversation> list = new ArrayList<>();
            for (TIMConversation conversation : currentStore().values()) {
                if (!conversation.isEmpty()) {
                    list.add(conversation);
                }
            }
            Collections.sort(list, new Comparator<TIMConversation>() {
                @Override
                public int compare(TIMConversation a, TIMConversation b) {
                    return Long.compare(b.activity, a.activity);
                }
            });
            return list;
        }
    }

    /**
     * Deletes the conversation with its messages and draft. True when it existed.
     */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        synchronized (LOCK) {
            TIMConversation conversation = currentStore().remove(type + ":" + peer);
            if (conversation == null) {
                return false;
            }
            conversation.clear();
            return true;
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        synchronized (LOCK) {
            if (listener != null && !messageListeners.contains(listener)) {
                messageListeners.add(listener);
            }
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        synchronized (LOCK) {
            messageListeners.remove(listener);
        }
    }

    /**
     * Told about messages that arrive while no message listener is registered.
     */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        synchronized (LOCK) {
            offlinePushListener = listener;
        }
    }

    /**
     * Plays the absent peer: message arrives from peer in the C2C conversation with peer of the
     * logged-in user. It is stored (sender peer, not self, SendSucc, time now) and counts as
     * unread; then, on the main looper, the message listeners get it in onNewMessages, or the
     * offline push listener a notification when no message listener is registered. Returns false,
     * storing nothing, when nobody is logged in or peer is empty.
     */
    public boolean deliverIncomingMessage(String peer, TIMMessage message) {
        final TIMMessage received;
        final List<TIMMessageListener> listeners;
        final TIMOfflinePushListener pushListener;
        synchronized (LOCK) {
            if (loginUser == null || TextUtils.isEmpty(peer) || message == null) {
                return false;
            }
            TIMConversation conversation = getConversation(TIMConversationType.C2C, peer);
            received = message.conversation != null && message.conversation != conversation ? message.copy() : message;
            conversation.removeStored(received);
            received.sender = peer;
            received.self = false;
            received.status = TIMMessageStatus.SendSucc;
            conversation.store(received);
            listeners = new ArrayList<>(messageListeners);
            pushListener = offlinePushListener;
        }
        log(TIMLogLevel.DEBUG, "incoming " + received.getMsgId() + " from " + peer);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (listeners.isEmpty()) {
                    if (pushListener != null) {
                        pushListener.handleNotification(new TIMOfflinePushNotification(received.summary(),
                                received.getSender(), TIMConversationType.C2C, TIMGroupReceiveMessageOpt.ReceiveAndNotify));
                    }
                    return;
                }
                for (TIMMessageListener listener : listeners) {
                    List<TIMMessage> msgs = new ArrayList<>();
                    msgs.add(received);
                    listener.onNewMessages(msgs);
                }
            }
        });
        return true;
    }

    boolean isLoggedIn(String user) {
        synchronized (LOCK) {
            return loginUser != null && loginUser.equals(user);
        }
    }

    void log(TIMLogLevel level, String text) {
        if (logLevel == TIMLogLevel.OFF || level.ordinal() > logLevel.ordinal()) {
            return;
        }
        if (level == TIMLogLevel.ERROR) {
            Log.e(TAG, text);
        } else if (level == TIMLogLevel.WARN) {
            Log.w(TAG, text);
        } else if (level == TIMLogLevel.INFO) {
            Log.i(TAG, text);
        } else {
            Log.d(TAG, text);
        }
    }

    private Map<String, TIMConversation> currentStore() {
        String user = getLoginUser();
        Map<String, TIMConversation> store = stores.get(user);
        if (store == null) {
            store = new HashMap<>();
            stores.put(user, store);
        }
        return store;
    }

    static long nextSeq() {
        return seqs.incrementAndGet();
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
