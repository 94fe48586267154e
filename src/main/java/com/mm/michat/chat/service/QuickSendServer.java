/*
 * Builds one chat message per start intent from its extras and sends it through a ChatService
 * one-to-one (C2C) conversation with the user in EXTRA_USER_ID. The service stops once no send is
 * outstanding. onStartCommand turns the intent into a message with buildMessage and counts it in
 * pending. The send callback then calls done on success and on failure alike. pending and
 * lastStartId are shared between onStartCommand and the callbacks, and the service only stops
 * through stopSelf with a start id, so a start that arrives later is not cut short.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMConversationType;

import unnamed.ChatService;
import unnamed.GiftEvent;
import unnamed.Logger;
import unnamed.MessageDraft;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Sends a text, my card or a gift to a user without opening the chat. The kind of message is
 * EXTRA_MESSAGE_TYPE (= EXTRA_TYPE): 0 text (EXTRA_MESSAGE_CONTENT), 1 card (EXTRA_PERSONAL_INFO),
 * 3 gift (EXTRA_GIFT_URL, EXTRA_COUNT, EXTRA_GIFT_ID, EXTRA_GIFT_NAME). A gift is also posted as a
 * GiftEvent, so an open chat with the user shows it. The service stops when the last send ends.
 */
public class QuickSendServer extends Service {
    private static final String TAG = "QuickSendServer";
    public static final String EXTRA_USER_ID = "userid";
    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    public static final String EXTRA_TYPE = EXTRA_MESSAGE_TYPE;
    public static final String EXTRA_MESSAGE_CONTENT = "message_content";
    public static final String EXTRA_PERSONAL_INFO = "personal_info";
    public static final String EXTRA_GIFT_ID = "gift_id";
    public static final String EXTRA_GIFT_NAME = "gift_name";
    public static final String EXTRA_GIFT_URL = "gift_url";
    public static final String EXTRA_GIFT_COUNT = "gift_count";
    public static final String EXTRA_COUNT = EXTRA_GIFT_COUNT;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_CARD = 1;
    public static final int TYPE_GIFT = 3;

    /**
     * Sends started and not yet answered by their callback; each built message adds one, each
     * onSuccess or onFail removes one.
     */
    private int pending;
    /**
     * Start id of the most recent onStartCommand; stopSelf with it stops the service only when no
     * later start has come in since.
     */
    private int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null lets callers start this service but not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        // A null intent, or one that buildMessage rejects, gives no message, and nothing is sent
        // for it.
        ChatMessage message = intent == null ? null : buildMessage(intent);
        if (message == null) {
            // Stops only when no earlier send is still in flight; otherwise the last done() stops
            // the service.
            if (pending == 0) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        // Counted before sendMessage, so a callback that answers at once still finds pending at
        // one or more.
        pending++;
        String userid = intent.getStringExtra(EXTRA_USER_ID);
        new ChatService(userid, TIMConversationType.C2C).sendMessage(message, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                done();
            }

            @Override
            public void onFail(int error, String msg) {
                Logger.e(TAG, "send failed " + error + " " + msg);
                // A failed send is logged and still counted down, so a failure does not keep the
                // service running.
                done();
            }
        });
        return START_NOT_STICKY;
    }

    /**
     * Example: starts with ids 1 and 2 both send, and pending goes 1 then 2; the first callback
     * drops it to 1, and the second drops it to 0 and calls stopSelf(2).
     */
    private void done() {
        pending--;
        if (pending == 0) {
            stopSelf(lastStartId);
        }
    }

    /**
     * The message the intent asks for, or null when it names no user or no content.
     */
    private ChatMessage buildMessage(Intent intent) {
        String userid = intent.getStringExtra(EXTRA_USER_ID);
        if (StringUtils.isEmpty(userid)) {
            return null;
        }
        // A missing type reads as -1, which falls to default and yields null; value 2 has no case
        // either.
        switch (intent.getIntExtra(EXTRA_MESSAGE_TYPE, -1)) {
            case TYPE_TEXT:
                String text = intent.getStringExtra(EXTRA_MESSAGE_CONTENT);
                return StringUtils.isEmpty(text) ? null : new MessageDraft(text);
            case TYPE_CARD:
                PersonalInfo me = intent.getParcelableExtra(EXTRA_PERSONAL_INFO);
                if (me == null) {
                    return null;
                }
                // The card is built from the PersonalInfo parcelable the caller put in the intent;
                // a missing one yields null above.
                return new CustomMessage(me.sex, me.nickname, me.headpho, me.nickname, me.age, me.wc,
                        me.height, me.memoText, me.userid);
            case TYPE_GIFT:
                // A missing EXTRA_COUNT gives a count of 1; url, id and name are passed on as
                // read, possibly null.
                GiftEvent gift = new GiftEvent(intent.getStringExtra(EXTRA_GIFT_URL), userid,
                        intent.getIntExtra(EXTRA_COUNT, 1), intent.getStringExtra(EXTRA_GIFT_ID),
                        intent.getStringExtra(EXTRA_GIFT_NAME));
                // The event is posted before the send starts, whatever the send's result.
                EventBus.getDefault().post(gift);
                return new CustomMessage(gift.url, gift.userId, gift.count, gift.giftId, gift.name);
            default:
                return null;
        }
    }
}
