package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A system notice: an IM message of a kind the chat does not show as its own (a system element),
 * or, read from JSON, the call screen's tips {"items":[{"type":"joke|error|notice","content":...}]}.
 */
public class SystemMessage extends ChatMessage {
    private List<Item> items = new ArrayList<>();

    /**
     * One tip: its kind and text.
     */
    public static class Item {
        public String type;
        public String content;

        public String getType() {
            return type;
        }
    }

    public SystemMessage() {
    }

    public SystemMessage(TIMMessage timMessage) {
        message = timMessage;
    }

    /**
     * The tips, never null.
     */
    public List<Item> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public String getTypeLabel() {
        return CustomMessage.systemMessageLabel;
    }

    @Override
    public String getSummary() {
        return CustomMessage.systemMessageLabel;
    }

    @Override
    public void bindContent(ChatMessageAdapter.ViewHolder holder, Context context) {
        clearViews(holder);
        TextView textView = new TextView(context);
        textView.setText(CustomMessage.systemMessageLabel);
        bindSenderViews(holder).addView(textView);
    }

    @Override
    public void save() {
    }
}
