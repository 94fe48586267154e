package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * A text message. Its text is also its desc, summary and type label, so the conversation list
 * shows the text itself.
 */
public class MessageDraft extends ChatMessage {

    /**
     * A new text message to send.
     */
    public MessageDraft(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        desc = text;
    }

    /**
     * A stored or received text message.
     */
    public MessageDraft(TIMMessage timMessage) {
        message = timMessage;
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            elems.add(timMessage.getElement(i));
        }
        desc = textOf(elems);
    }

    /**
     * The text of a conversation's draft, for its summary; there is no message behind it.
     */
    public MessageDraft(TIMMessageDraft draft) {
        desc = textOf(draft.getElems());
    }

    private static String textOf(List<TIMElem> elems) {
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : elems) {
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text.toString();
    }

    @Override
    public String getSummary() {
        return desc;
    }

    @Override
    public String getContentText() {
        return desc;
    }

    @Override
    public String getTypeLabel() {
        return desc;
    }

    @Override
    public void bindContent(ChatMessageAdapter.ViewHolder holder, Context context) {
        clearViews(holder);
        TextView textView = new TextView(context);
        textView.setText(desc);
        bindSenderViews(holder).addView(textView);
        updateStatusViews(holder);
    }

    /**
     * A text message has no file to keep.
     */
    @Override
    public void save() {
    }
}
