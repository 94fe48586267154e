/*
 * Builds ConversationItem rows from the IM SDK's conversation list inside an AsyncTask and
 * delivers them to a ResultCallback on the main executor. loadConversations first checks the user
 * session. If that check throws, it initialises chat, logs into IM and waits one second before
 * reading conversations. System and Group conversations are skipped, and each remaining one gets
 * its newest local message attached when it has one. prefetchLastMessages walks the same list and
 * asks the SDK for each non-system conversation's newest message asynchronously.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ConversationRepository {
    private static final String TAG = ConversationRepository.class.getSimpleName();

    public void prefetchLastMessages(final ResultCallback<List<ConversationItem>> callback) {
        final List<TIMConversation> conversions = TIMManager.getInstance().getConversionList();
        final List<TIMConversation> groupPendency = new ArrayList<>();
        for (TIMConversation conversation : conversions) {
            if (conversation.getType() == TIMConversationType.System)
                continue;
            groupPendency.add(conversation);

            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    // Only the error text is logged; the callback passed to prefetchLastMessages
                    // is not called here.
                    Logger.e(TAG, "get message error" + s);
                }

                @Override
                public void onSuccess(List<TIMMessage> msgs) {
                    if (msgs.size() > 0) {

                    }
                }
            });
        }
    }

    /**
     * 加载会话列表
     */
    public void loadConversations(final ResultCallback<List<ConversationItem>> callback) {

        // The Callable does the session check and the SDK reads; the continuation then reports the
        // outcome on AsyncTask.MAIN_EXECUTOR.
        AsyncTask.callAsync(new Callable<List<ConversationItem>>() {
            @Override
            public List<ConversationItem> call() throws Exception {
                // If the session check throws, the code re-initialises and logs in to IM, then
                // pauses a fixed 1000 ms before reading the conversation list.
                try {
                    UserSession2.getInstance().checkSession();
                } catch (Exception e) {
                    ChatInitializer.init(MiChatApplication.getInstance());
                    ImLoginManager.getInstance().loginIm();
                    Thread.sleep(1000);
                }
                final List<TIMConversation> conversions = TIMManager.getInstance().getConversionList();
                List<ConversationItem> list = new ArrayList<>();
                for (TIMConversation conversation : conversions) {
                    // Both System and Group conversations are dropped, so the returned list never
                    // holds either type.
                    if (conversation.getType() == TIMConversationType.System)
                        continue;
                    if (conversation.getType() == TIMConversationType.Group) {
                        continue;
                    }
                    ConversationItem conversationItem = new ConversationItem(conversation);

                    // getLastMsgs(1) reads at most one newest local message; without one, the item
                    // keeps a null lastMessage and later shows an empty summary and time 0.
                    List<TIMMessage> msgs = conversation.getLastMsgs(1);
                    if (msgs != null && msgs.size() > 0) {
                        conversationItem.setLastMessage(MessageConverter.convert(msgs.get(0)));
                    }

                    list.add(conversationItem);
                }

                return list;
            }
        }).continueWith(new TaskContinuation<List<ConversationItem>, Void>() {
            @Override
            public Void then(AsyncTask<List<ConversationItem>> task) throws Exception {
                // Success is decided by isCompleted; otherwise the callback gets code -1 with a
                // fixed failure message.
                if (task.isCompleted())
                    callback.onSuccess(task.getResult());
                else
                    callback.onFail(-1, "获取会话失败");
                return null;
            }
        }, AsyncTask.MAIN_EXECUTOR);
    }

    public boolean deleteConversation(TIMConversationType type, String identify) {
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, identify);
    }
}
