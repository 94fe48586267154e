package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Sends a text, my card or a gift to a user without opening the chat.
 */
public class QuickSendServer extends Service {
    public static final String EXTRA_USER_ID = "userid";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    public static final String EXTRA_MESSAGE_CONTENT = "message_content";
    public static final String EXTRA_PERSONAL_INFO = "personal_info";
    public static final String EXTRA_GIFT_ID = "gift_id";
    public static final String EXTRA_GIFT_NAME = "gift_name";
    public static final String EXTRA_GIFT_URL = "gift_url";
    public static final String EXTRA_GIFT_COUNT = "gift_count";
    public static final String EXTRA_COUNT = EXTRA_GIFT_COUNT;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
