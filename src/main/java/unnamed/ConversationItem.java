/*
 * Wraps one IM SDK conversation as a list row, paired with the newest ChatMessage that the caller
 * supplies through setLastMessage or that refresh reads again. The summary, the HTML description
 * and the last time each choose between the conversation's draft and that last message by
 * comparing timestamps. The draft wins when there is no last message or the message is older. For
 * groups the name comes from the group manager; otherwise it comes from the contact cache, and
 * either way it falls back to the peer id. Unread count and read marking go straight to the
 * wrapped conversation.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.List;

public class ConversationItem extends Conversation {

    /**
     * Every query except the unread-count and read-marking checks dereferences this without a null
     * check.
     */
    private TIMConversation conversation;
    /**
     * Stays null until setLastMessage or refresh finds a message; null means an empty summary and
     * a time of 0.
     */
    private ChatMessage lastMessage;

    public ConversationItem(TIMConversation conversation)
    {
        this.conversation = conversation;
        // type and identify are inherited fields copied once here, while getType reads the wrapped
        // conversation on every call.
        this.type = conversation.getType();
        this.identify = conversation.getPeer();
    }

    public void setLastMessage(ChatMessage lastMessage)
    {
        this.lastMessage = lastMessage;
    }

    /**
     * Takes the conversation's newest message as the last message again, after a chat changed it.
     */
    public void refresh() {
        // Reads at most one newest local message; if none exists, the previous lastMessage is kept
        // rather than cleared.
        List<TIMMessage> last = conversation.getLastMsgs(1);
        if (last != null && !last.isEmpty()) {
            lastMessage = MessageConverter.toChatMessage(last.get(0));
        }
    }

    @Override
    public int getIconRes() {
        // Only C2C conversations get the default head drawable; every other type returns 0.
        int resId = 0;
        switch (type) {
            case C2C:
                resId = R.drawable.head_default;
                break;
        }
        return resId;
    }

    public String getFaceUrl(){
        return "";
    }

    @Override
    public void onClick(Context context) {
        ChatNavigator.openChatByUserId(this.identify);
    }

    @Override
    public String getSummary()
    {
        String summary;
        if (conversation.hasDraft())
        {
            MessageDraft draft = new MessageDraft(conversation.getDraft());
            // Example: a draft at time 200 and a last message at 150 give the draft label plus the
            // draft summary, while a message at 250 shows the message's type label. Equal
            // timestamps favour the message.
            if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp())
                summary = MiChatApplication.getInstance().getString(R.string.conversation_draft) + draft.getSummary();
            else
                summary = lastMessage.getTypeLabel();
        }
        else
        {
            if (lastMessage == null)
                summary =  "";
            else
                summary = lastMessage.getTypeLabel();
        }
        return summary;
    }

    public Spanned getDescriptionHtml()
    {
        String summary;
        if (conversation.hasDraft())
        {
            MessageDraft draft = new MessageDraft(conversation.getDraft());
            if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp())
                summary = MiChatApplication.getInstance().getString(R.string.conversation_draft) + draft.getSummary();
            else
                summary = lastMessage.getDesc();
        }
        else
        {
            // With neither a draft nor a message, the description is the parsed empty text rather
            // than null.
            if (lastMessage == null)
                return Html.fromHtml(MessageParser.parseTextMessage("").toString());
            summary = lastMessage.getDesc();
        }
        return Html.fromHtml(MessageParser.parseTextMessage(summary).toString());
    }

    @Override
    public String getName()
    {
        if (type == TIMConversationType.Group)
        {
            name = GroupManager.getInstance().getGroupName(identify);
            // An empty group name falls back to the group id.
            if (name.equals(""))
                name = identify;

        } else
        {
            // A peer missing from the contact cache is shown by its id.
            ChatContact contact = ContactCache.getInstance().getContact(identify);
            if(contact==null){
                name = identify;
            }else{
                name = contact.getName();
            }
        }
        return name;
    }


    @Override
    public long getUnreadNum()
    {
        // A null conversation reports zero unread messages instead of throwing.
        if (conversation == null)
            return 0;
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void onSelect()
    {
        if(conversation != null)
            conversation.setReadMessage();
    }


    @Override
    public long getLastTime()
    {
        if (conversation.hasDraft()) {
            //有草稿，判断该用哪个了
            if (lastMessage == null || lastMessage.getMessage().timestamp() < conversation.getDraft().getTimestamp()) {
                return conversation.getDraft().getTimestamp();
            }
        }

        // With no newer draft and no message, the time is 0.
        if(lastMessage == null){
            return 0;
        }
        return lastMessage.getMessage().timestamp();
    }

    public TIMConversationType getType()
    {
        return conversation.getType();
    }
}
