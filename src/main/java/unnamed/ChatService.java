/*
 * Wraps one Tencent IM conversation and the local cache of other users' profiles. The constructor
 * binds the conversation once, and every instance method then works on it: sending with or without
 * a result, paging history, marking messages read, deleting local messages and storing a draft.
 * fetchHistory converts each fetched TIMMessage to a ChatMessage and drops messages whose parsed
 * action is not one of the shown kinds. The static helpers need no conversation: one reads an
 * OtherUserModel row through DBFlow, and the other posts a profile request whose result is only
 * logged.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChatService {
    private static final String TAG = "ChatService";

    /**
     * Set once in the constructor, so a ChatService instance always talks to the same peer and
     * conversation type.
     */
    private TIMConversation conversation;
    public static final int pageSize = 20;

    /**
     * peerId and type are passed to TIMManager.getConversation in the order it expects, which is
     * type first.
     */
    public ChatService(String peerId, TIMConversationType type) {
        conversation = TIMManager.getInstance().getConversation(type, peerId);
    }

    /**
     * Result arrives later on the IM callback, but the message is handed to IMMessageDispatcher
     * straight after the send call, so listeners see it before success or failure is known.
     */
    public void sendMessage(final ChatMessage chatMessage, final ResultCallback<ChatMessage> callback) {
        conversation.sendMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtil.error("onError---->code=" + i + ", desc=" + s);
                // The error code is written into the message's custom int before onFail, so code
                // holding the ChatMessage can read why the send failed.
                chatMessage.getMessage().setCustomInt(i);
                callback.onFail(i, s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtil.error("onSuccess---->msg" + timMessage);
                callback.onSuccess(chatMessage);
            }
        });
        IMMessageDispatcher.getInstance().dispatchMessage(chatMessage.getMessage());
    }

    /**
     * 静默发送
     */
    public void sendSilentOnline(TIMMessage timMessage) {
        // Both callbacks are empty, so the caller never learns whether this online-only send
        // succeeded.
        conversation.sendOnlineMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
    }

    /**
     * Same flow as sendMessage, including the early dispatch, but it uses sendOnlineMessage
     * instead of a normal send.
     */
    public void sendOnlineChatMessage(final ChatMessage chatMessage, final ResultCallback<ChatMessage> callback) {
        conversation.sendOnlineMessage(chatMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                LogUtil.error("onError---->code=" + i + ", desc=" + s);
                chatMessage.getMessage().setCustomInt(i);
                callback.onFail(i, s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtil.error("onSuccess---->msg" + timMessage);
                callback.onSuccess(chatMessage);
            }
        });
        IMMessageDispatcher.getInstance().dispatchMessage(chatMessage.getMessage());
    }

    /**
     * Requests up to pageSize (20) messages, with message as the anchor (null is allowed). Errors
     * are logged and reported through onFail; the callback is not called when the list is null.
     */
    public void fetchHistory(@Nullable TIMMessage message, final ResultCallback<List<ChatMessage>> callback) {
        conversation.getMessage(pageSize, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "get message error" + s);
                callback.onFail(i, s);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (timMessages != null) {
                    List<ChatMessage> chatMessages = new ArrayList<>();
                    // i starts at -1 and is incremented first, so it equals the index of
                    // timMessage and lets the loop look at the following message.
                    int i = -1;
                    for (TIMMessage timMessage : timMessages) {
                        i++;
                        ChatMessage chatMessage = MessageConverter.toChatMessage(timMessage);
                        OtherUserInfoReqParam userInfo = new OtherUserInfoReqParam();
                        userInfo.userid = timMessage.getSender();
                        if (userInfo != null) {
                            chatMessage.setOtherUserInfo(userInfo);
                        }
                        // Filtering depends on this parsed action: values 129 to 135 and 803 are
                        // deleted from local storage, and only the values accepted below are
                        // returned.
                        int action = MessageParser.parseUserAction(chatMessage.getDesc());
                        if ((action >= 129 && action <= 135) || action == 803) {// these actions are removed from local storage
                            chatMessage.getMessage().remove();
                        }
                        // Any other action, including the removed ones, is left out of the result.
                        // For example, action 130 is removed locally and never added, while 1005
                        // or -1 is kept.
                        if (action >= 1000 || action == -1 || action == 800 || action == 801 || action == 8888) {

                            // Show time is worked out against the next message in the fetched
                            // list. The last message has no next message and gets null, so a page
                            // of 20 compares 19 pairs.
                            if (i != timMessages.size() - 1) chatMessage.updateShowTime(timMessages.get(i + 1));
                            else chatMessage.updateShowTime(null);

                            chatMessages.add(chatMessage);
                        }
                    }
                    callback.onSuccess(chatMessages);
                }
            }
        });
    }

    public void markRead() {
        conversation.setReadMessage();
    }

    public void deleteLocalMessages(TIMCallBack callBack) {
        conversation.deleteLocalMessage(callBack);//删除该会话所有的消息
    }

    /**
     * A null message or one with no elements leaves the conversation with no draft, because the
     * old draft is always cleared first.
     */
    public void saveDraft(TIMMessage message) {
        conversation.setDraft(null);
        if (message != null && message.getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            // Elements are copied in index order, so the draft keeps the message's element
            // sequence.
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
            conversation.setDraft(draft);
        }
    }


    /**
     * Returns null for a null or empty id, when no row matches, or when the query throws (the
     * exception is only printed).
     */
    public static OtherUserModel queryUser(String userId){
        OtherUserModel otherUser = null;
        if (userId != null && !userId.equals("")) {
            try {
                otherUser = new Select().from(OtherUserModel.class).where(OtherUserModelProperties.userId.eq(userId)).querySingle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return otherUser;
    }




    /**
     * A null or empty userid sends nothing. Otherwise the request asks for every header section,
     * and the reply is only logged, not stored.
     */
    public static void fetchOtherUserInfo(String userid) {
        if (userid != null && !userid.equals("")) {

            OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
            reqParam.userid = userid;
            reqParam.getphotoheader = "Y";
            reqParam.gettrendheader = "Y";
            reqParam.gethonorheader = "Y";
            reqParam.getgiftheader = "Y";

            OtherUserModel otherUserModel = new OtherUserModel();

            UserInfoApi userInfoApi = new UserInfoApi();
            userInfoApi.getOtherUserInfo(reqParam, new ResultCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam data) {
                    initRemote(data);
                }

                private void initRemote(OtherUserInfoReqParam otherUserInfoResParam) {
                    Log.i(TAG, " remote getOtherInfo ok");

                }

                @Override
                public void onFail(int statusCode, String errMsg) {

                    LogUtil.debug(errMsg);
                }
            });
        }
    }
}
