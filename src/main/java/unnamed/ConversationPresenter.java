/*
 * Registers itself at construction with both the IM message dispatcher and the conversation
 * manager, so their notifications arrive in update, which tells the two sources apart.
 * loadConversations walks the SDK conversation list, skips System conversations and asynchronously
 * asks each remaining one for its newest message. deleteConversation removes a conversation
 * together with its local messages and returns the SDK's boolean result.
 */
package unnamed;

import android.util.Log;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ConversationPresenter implements Observer {
    private static final String TAG = "ConversationPresenter";

    public ConversationPresenter() {
        IMMessageDispatcher.getInstance().addObserver(this);
        ConversationManager.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {

        if(observable instanceof IMMessageDispatcher) {
            if (o instanceof TIMMessage) {
                final TIMMessage msg = (TIMMessage)o;
            }
        }else if(observable instanceof ConversationManager){

        }
    }

    public void loadConversations() {
        // The list is read synchronously, but each message request completes later on the SDK
        // callback, so the loop returns before any results arrive.
        final List<TIMConversation> conversions = TIMManager.getInstance().getConversionList();
        final List<TIMConversation> groupPendency = new ArrayList<>();
        for (TIMConversation conversation : conversions) {
            if (conversation.getType() == TIMConversationType.System)
                continue;

            groupPendency.add(conversation);

            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    // Failures only log the SDK's error text; the error code is dropped.
                    Log.e(TAG, "get message error" + s);
                }

                @Override
                public void onSuccess(List<TIMMessage> msgs) {
                    if (msgs.size() > 0) {

                    }
                }
            });
        }
    }

    public boolean deleteConversation(TIMConversationType type, String identify) {
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, identify);
    }
}
